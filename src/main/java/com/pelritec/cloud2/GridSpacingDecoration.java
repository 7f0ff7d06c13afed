/*
 * Item offsets for a two-column RecyclerView grid. Every item gets the full spacing on top. Outer
 * edges get the full spacing, and each side of the gap between the columns gets half, so the
 * gutter matches the outer margin.
 */
package com.pelritec.cloud2;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Offset in pixels, fixed at 32.
     */
    private int spacing = 32;

    /**
     * 设置每个子项在网格布局中的间距（left/right/top）。
     *
     * @param outRect  子项的边距矩形，修改其 left/right/top 值
     * @param view     子项 View
     * @param parent   RecyclerView
     * @param state    RecyclerView 状态
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = spacing; // 顶部间距
        // NO_POSITION is -1, and -1 % 2 is -1, so a view without an adapter position gets only the
        // top offset.
        int position = parent.getChildAdapterPosition(view);
        // 2 列：外侧使用完整间距，内侧使用一半间距
        int column = position % 2;
        // Even positions: with spacing 32, left 32 and right 16; the neighbour's left 16 makes a
        // 32-pixel gap.
        if (column == 0) { // 最左侧列
            outRect.left = spacing;
            outRect.right = spacing / 2;
        }
        if (column == 1) { // 最右侧列
            outRect.left = spacing / 2;
            outRect.right = spacing;
        }
    }
}
