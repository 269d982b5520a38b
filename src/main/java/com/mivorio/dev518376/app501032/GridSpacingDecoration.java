/*
 * Converts a dp spacing to pixels once, at construction, and gives every cell the same four-sided
 * offset of half that.
 */
package com.mivorio.dev518376.app501032;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid cells: each cell is offset by half the spacing on every side, so neighbours are a
 * whole spacing apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics());
        // For example, 4 dp at mdpi is 4 px, giving 2 px on each side; 3 px gives 1.5, which
        // Math.round takes to 2.
        halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Edge cells get the same offset, so the grid's outer border is half a spacing wide rather
        // than a whole one.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
