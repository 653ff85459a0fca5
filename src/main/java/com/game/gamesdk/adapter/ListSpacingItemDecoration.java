/*
 * Adds size pixels of space below every row and above the first row, so the gaps between rows and
 * at both ends of a vertical list are equal.
 */
package com.game.gamesdk.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;

    public ListSpacingItemDecoration(int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = this.size;
        }
        outRect.bottom = this.size;
    }
}
