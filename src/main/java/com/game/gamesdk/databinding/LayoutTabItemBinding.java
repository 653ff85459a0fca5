/*
 * Ties the single name text view of the layout_tab_item resource to a final field over a
 * RelativeLayout root. inflate creates the tree, and bind finds that view by ID or throws, naming
 * it.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutTabItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvName;

    private LayoutTabItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: no parent is supplied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTabItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView below, never by the inflater, so a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTabItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // With only one lookup, any failure here always reports tv_name.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout makes this cast throw, even though tv_name was
            // found.
            return new LayoutTabItemBinding((RelativeLayout) rootView, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
