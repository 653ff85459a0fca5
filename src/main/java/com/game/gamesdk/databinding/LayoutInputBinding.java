/*
 * Ties the edit text and image view of the layout_input resource to final fields under a
 * RelativeLayout root: inflate builds the tree and passes it to bind, which looks both up by ID
 * and throws if either is missing. As a result, a returned binding never holds a null view.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutInputBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final ImageView ivName;

    private LayoutInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText etContent,
            @NonNull ImageView ivName) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivName = ivName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below; with attachToParent true, a null parent fails at
        // that call.
        View root = inflater.inflate(R.layout.layout_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInputBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // If et_content is absent the break happens first, so iv_name is not checked and id still
        // names et_content.
        missingId: {
            id = R.id.et_content;
            EditText etContent = rootView.findViewById(id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.iv_name;
            ImageView ivName = rootView.findViewById(id);
            if (ivName == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException after both
            // lookups succeed.
            return new LayoutInputBinding((RelativeLayout) rootView, etContent, ivName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
