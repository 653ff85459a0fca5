/*
 * Keeps a checked flag and adds android.R.attr.state_checked to the view's drawable state while it
 * is set, so a state-list drawable on this view shows its checked item. setChecked refreshes the
 * drawable state only on a real change. toggle goes through setChecked, so both paths update the
 * image the same way.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that can be checked. The checked flag is part of its drawable state, so a selector
 * with android:state_checked shows the checked or unchecked image.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked = false;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot so the checked state has room when it is merged in;
        // without it the array could be too short for mergeDrawableStates.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again is ignored, so no needless drawable refresh happens.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
