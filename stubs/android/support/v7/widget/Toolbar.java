/*
 * Stand-in for the support library's android.support.v7.widget.Toolbar (not served): the
 * framework's android.widget.Toolbar does the work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Subclasses the framework Toolbar; the library's Toolbar is its own ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
