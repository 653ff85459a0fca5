/*
 * Reports as this layout's baseline that of the first non-GONE child, in child order, that has
 * one, offset by the child's top so it is measured from this layout's top edge. Children without a
 * baseline return -1 and are skipped. When no child has one, RelativeLayout's own answer is used.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose baseline is that of its first visible child with text, measured from this
 * layout's top, so the container lines up with text beside it. RelativeLayout itself returns the
 * child's baseline without the child's offset.
 */
public class BaselineRelativeLayout extends RelativeLayout {

    public BaselineRelativeLayout(Context context) {
        super(context);
    }

    public BaselineRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaselineRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getBaseline() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are not laid out, so their top could not place the baseline; INVISIBLE
            // children still count.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int baseline = child.getBaseline();
            if (baseline != -1) {
                // Example: a child at top 12 whose text baseline is 20 gives this layout a
                // baseline of 32.
                return child.getTop() + baseline;
            }
        }
        return super.getBaseline();
    }
}
