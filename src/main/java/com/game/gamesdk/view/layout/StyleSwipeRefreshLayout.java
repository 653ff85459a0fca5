/*
 * A SwipeRefreshLayout whose progress spinner cycles through the app's theme and background
 * colors, set up once in every constructor.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.gamesdk.R;

public class StyleSwipeRefreshLayout extends SwipeRefreshLayout {
    public StyleSwipeRefreshLayout(Context context) {
        super(context);
        init(context, null);
    }

    public StyleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }
    private void init(Context context, AttributeSet attrs) {
        // The spinner cycles through these three colors in order: theme, background, then theme
        // again.
        setColorSchemeColors(
                ContextCompat.getColor(context, R.color.theme),
                ContextCompat.getColor(context, R.color.background),
                ContextCompat.getColor(context, R.color.theme)
        );
    }
}
