/*
 * Wraps the layout_payment_currentcy_item resource, whose root is a single TextView: bind does no
 * ID lookups, and tvLabel and getRoot() both return that same root view.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutPaymentCurrentcyItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvLabel;

    private LayoutPaymentCurrentcyItemBinding(@NonNull TextView rootView,
            @NonNull TextView tvLabel) {
        this.rootView = rootView;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPaymentCurrentcyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPaymentCurrentcyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_payment_currentcy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPaymentCurrentcyItemBinding bind(@NonNull View rootView) {
        // There are no child IDs to report, so only a null root is rejected, with the parameter
        // name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself serves as the label; a root of any other view type makes this cast throw
        // ClassCastException.
        TextView tvLabel = (TextView) rootView;

        return new LayoutPaymentCurrentcyItemBinding((TextView) rootView, tvLabel);
    }
}
