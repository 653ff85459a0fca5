/*
 * Ties the views of the layout_item_card resource to final fields: inflate creates the tree and
 * hands its root to bind, which finds the badge, icon and title views by ID. layoutContactKf is
 * not looked up; it is the root itself, so it and getRoot() return the same LinearLayout object.
 * Any failed lookup makes bind throw instead of returning a partial binding.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.BadgeView;

@UiThread
public final class LayoutItemCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BadgeView badgeView;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final LinearLayout layoutContactKf;

    @NonNull
    public final TextView title;

    private LayoutItemCardBinding(@NonNull LinearLayout rootView, @NonNull BadgeView badgeView,
            @NonNull AppCompatImageView icon, @NonNull LinearLayout layoutContactKf,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.badgeView = badgeView;
        this.icon = icon;
        this.layoutContactKf = layoutContactKf;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached only by the addView call below, never by the inflater; parent may
        // be null only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemCardBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        missingId: {
            id = R.id.badge_view;
            BadgeView badgeView = rootView.findViewById(id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            // There is no ID check here: the root view is reused as this field, so this step
            // cannot report a missing view and never changes id.
            LinearLayout layoutContactKf = (LinearLayout) rootView;

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Both casts of the root need a LinearLayout. If the root is some other type, the
            // earlier cast for layoutContactKf already throws, before the title is looked up.
            return new LayoutItemCardBinding((LinearLayout) rootView, badgeView, icon,
                    layoutContactKf, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
