package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's GridLayoutManager: spanCount columns.
 */
public class GridLayoutManager extends LinearLayoutManager {
    /**
     * There is no check that spanCount is at least 1, which the library GridLayoutManager rejects.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
