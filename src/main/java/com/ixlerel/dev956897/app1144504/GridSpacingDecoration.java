/*
 * Converts a dp spacing to whole pixels once, at construction, and insets every grid cell by that
 * many pixels on all four sides.
 */
package com.ixlerel.dev956897.app1144504;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * The same spacing, given in dp, around each cell of a grid.
 */
final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	GridSpacingDecoration(Context context, float dp) {
		// Rounded to the nearest pixel: 4 dp at density 1.0 gives 4 px per side.
		spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()));
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
