/*
 * Ties the six views of the layout_overlay_view resource to final fields over a FrameLayout root:
 * inflate builds the tree and passes its root to bind. bind finds the bottom tips and content
 * text, the dismiss button, the hub, the scroll view and the title by ID, in that order. Only a
 * binding with every view found is returned; the first missing one makes bind throw with its
 * resource name.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutOverlayViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView bottomTips;

    @NonNull
    public final TextView content;

    @NonNull
    public final AppCompatButton dismissButton;

    @NonNull
    public final LinearLayout hub;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView title;

    private LayoutOverlayViewBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomTips,
            @NonNull TextView content, @NonNull AppCompatButton dismissButton,
            @NonNull LinearLayout hub, @NonNull ScrollView scrollView, @NonNull TextView title) {
        this.rootView = rootView;
        this.bottomTips = bottomTips;
        this.content = content;
        this.dismissButton = dismissButton;
        this.hub = hub;
        this.scrollView = scrollView;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent; the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView below rather than by the inflater, so a true flag
        // with a null parent fails there; a non-null parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.layout_overlay_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOverlayViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // With six lookups the first gap wins: if both hub and title are missing, the break at hub
        // skips the rest and only hub is named.
        missingId: {
            id = R.id.bottom_tips;
            TextView bottomTips = rootView.findViewById(id);
            if (bottomTips == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.dismiss_button;
            AppCompatButton dismissButton = rootView.findViewById(id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.hub;
            LinearLayout hub = rootView.findViewById(id);
            if (hub == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // title is checked last, so it is named only when the five earlier views were all
            // found.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws after every lookup has passed.
            return new LayoutOverlayViewBinding((FrameLayout) rootView, bottomTips, content, dismissButton, hub, scrollView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
