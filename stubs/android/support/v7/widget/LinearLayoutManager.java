/*
 * Stand-in for the support library's android.support.v7.widget.LinearLayoutManager (not served):
 * hands everything on to androidx's LinearLayoutManager.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    /**
     * Lacks the library's Context-only and XML constructors.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
