/*
 * Stand-in for the support library's android.support.v7.widget.StaggeredGridLayoutManager (not
 * served): hands everything on to androidx's StaggeredGridLayoutManager.
 */
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {

    /**
     * Lacks the library's XML constructor.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
