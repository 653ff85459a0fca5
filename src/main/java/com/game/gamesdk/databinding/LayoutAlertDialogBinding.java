/*
 * Ties the views of the layout_alert_dialog resource to final typed fields: both inflate overloads
 * build the view tree and pass its root to bind, which finds the action group and the bottom,
 * content and title text views by ID and wraps them with the root. A binding is returned only when
 * all four are found, so no field is ever null; otherwise bind throws before any object exists.
 * The class is marked for use on the UI thread.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutAlertDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout actionGroup;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private LayoutAlertDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionGroup, @NonNull TextView tvBottom,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.actionGroup = actionGroup;
        this.tvBottom = tvBottom;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the tree with no parent and leaves it detached, so it is not placed in any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the root is added by addView below instead, while parent
        // is still passed so its layout params apply. A true attachToParent therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_alert_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlertDialogBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // A break leaves id at the lookup that failed. For example, with tv_content absent the
        // tv_title search never runs and the message names tv_content.
        missingId: {
            id = R.id.action_group;
            LinearLayout actionGroup = rootView.findViewById(id);
            if (actionGroup == null) {
                break missingId;
            }

            id = R.id.tv_bottom;
            TextView tvBottom = rootView.findViewById(id);
            if (tvBottom == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutAlertDialogBinding((RelativeLayout) rootView, actionGroup, tvBottom,
                    tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
