// Stand-in for the StateView library's view (com.github.nukc.stateview.StateView), which no registry
// serves: a hidden layer over an activity's content that shows a loading view.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class StateView extends FrameLayout {
    private ProgressBar loadingView;

    public StateView(Context context) {
        super(context);
        setVisibility(GONE);
        // While shown it takes the touches meant for the content below.
        setClickable(true);
    }

    /**
     * Puts a hidden StateView over the activity's content (android.R.id.content).
     */
    public static StateView inject(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StateView stateView = new StateView(activity);
        content.addView(stateView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return stateView;
    }

    public void showLoading() {
        if (loadingView == null) {
            // The loading view here is a plain ProgressBar made in code, not the library's loading
            // layout resource.
            loadingView = new ProgressBar(getContext());
            addView(loadingView, new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        bringToFront();
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }
}
