/*
 * Ties the end image view and label text view of the layout_menu_selection resource to final
 * fields over a LinearLayout root. inflate builds the tree and passes it to bind, which finds both
 * views by ID and throws if either is missing.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutMenuSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivEnd;

    @NonNull
    public final TextView tvLabel;

    private LayoutMenuSelectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnd,
            @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.ivEnd = ivEnd;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMenuSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach, so the caller places the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMenuSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does it only when asked, and that needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_menu_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMenuSelectionBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // Example: with iv_end present but tv_label missing, id ends as R.id.tv_label and the
        // exception message names that resource.
        missingId: {
            id = R.id.iv_end;
            ImageView ivEnd = rootView.findViewById(id);
            if (ivEnd == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = rootView.findViewById(id);
            if (tvLabel == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new LayoutMenuSelectionBinding((LinearLayout) rootView, ivEnd, tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
