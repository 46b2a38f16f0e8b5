/*
 * Pads each RecyclerView cell by half the given space on all four sides, so two neighbouring cells
 * end up one full space apart.
 */
package com.example.cleanappcoldmerge.ui.main.video.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels between neighbouring cells: half of it on every side of each item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public DividerItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: an odd space such as 9 gives 4 per side, so neighbours sit 8 apart.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
