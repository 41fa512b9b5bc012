/*
 * Stand-in for the support library's android.support.v7.app.AppCompatActivity (not served): a
 * framework Activity whose support action bar is the framework's own action bar.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Gives the framework ActionBar, not the library's support ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
