/*
 * Sets a GridView's height to fit all its items in three-column rows. It measures only the first
 * item and treats every cell as that tall.
 */
package com.zenbetia.xinao.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewHelper {

    public static final int COLUMNCOUNT = 3;

    public static void setGridViewHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        int count = adapter.getCount();
        // E.g. 7 items give 2 full rows plus a remainder, so 3 rows and a height of 3×cell plus
        // 2×spacing. An empty adapter gives height 0.
        int row = count / COLUMNCOUNT;
        int result = count % COLUMNCOUNT;
        if (result != 0) {
            row++;
        }
        int cellHeight = 0;
        if (count > 0) {
            View view = adapter.getView(0, null, gridView);
            // measure(0,0) is UNSPECIFIED in both dimensions, so the cell reports its natural
            // height, unconstrained by the column width.
            view.measure(0, 0);
            cellHeight = view.getMeasuredHeight();
        }
        int height = cellHeight * row + gridView.getVerticalSpacing()
                * Math.max(row - 1, 0);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }
}
