/*
 * Stand-in for the support library's android.support.v7.widget.CardView (not served): hands
 * everything on to androidx's CardView.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends androidx.cardview.widget.CardView {

    /**
     * Only the XML constructor, unlike the library's CardView.
     */
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
