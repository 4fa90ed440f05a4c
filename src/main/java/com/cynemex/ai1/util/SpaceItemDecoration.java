/*
 * Adds spacing to RecyclerView items: each item gets a bottom gap of spacing and a left gap of
 * either leftSpacing or spacing.
 */
package com.cynemex.ai1.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both fields start at 0, so a decoration whose fields are never set adds no space.
     */
    public int spacing;
    public int leftSpacing;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // leftSpacing 为 -1 时左边距使用 spacing
        if (leftSpacing != -1) {
            outRect.left = leftSpacing;
        } else {
            outRect.left = spacing;
        }
        // Top and right stay at zero, so the vertical gaps come only from each item's bottom
        // offset.
        outRect.bottom = spacing;
    }
}
