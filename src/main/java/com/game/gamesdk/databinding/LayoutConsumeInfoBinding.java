/*
 * Ties the views of the layout_consume_info resource to final typed fields: the inflate overloads
 * create the tree and hand its root to bind. bind finds the detail, money, time and prop-name text
 * views by ID and returns them with the root cast to LinearLayout. Either every field is set to a
 * found view, or bind throws and no binding is made. The class is marked for use on the UI thread.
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
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

@UiThread
public final class LayoutConsumeInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvConsumeInfoDetail;

    @NonNull
    public final TextView tvConsumeInfoMoney;

    @NonNull
    public final TextView tvConsumeInfoTime;

    @NonNull
    public final TextView tvPropName;

    private LayoutConsumeInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvConsumeInfoDetail, @NonNull TextView tvConsumeInfoMoney,
            @NonNull TextView tvConsumeInfoTime, @NonNull TextView tvPropName) {
        this.rootView = rootView;
        this.tvConsumeInfoDetail = tvConsumeInfoDetail;
        this.tvConsumeInfoMoney = tvConsumeInfoMoney;
        this.tvConsumeInfoTime = tvConsumeInfoTime;
        this.tvPropName = tvPropName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutConsumeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached tree with no parent supplied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConsumeInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is fixed at false, so attaching happens only through the addView call
        // below; passing parent still lets the inflater create the root's layout params for that
        // container.
        View root = inflater.inflate(R.layout.layout_consume_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutConsumeInfoBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // Lookups run in a fixed order, so when several views are absent only the earliest is
        // reported, with tv_consume_info_detail checked first.
        missingId: {
            id = R.id.tv_consume_info_detail;
            TextView tvConsumeInfoDetail = rootView.findViewById(id);
            if (tvConsumeInfoDetail == null) {
                break missingId;
            }

            id = R.id.tv_consume_info_money;
            TextView tvConsumeInfoMoney = rootView.findViewById(id);
            if (tvConsumeInfoMoney == null) {
                break missingId;
            }

            id = R.id.tv_consume_info_time;
            TextView tvConsumeInfoTime = rootView.findViewById(id);
            if (tvConsumeInfoTime == null) {
                break missingId;
            }

            id = R.id.tv_prop_name;
            TextView tvPropName = rootView.findViewById(id);
            if (tvPropName == null) {
                break missingId;
            }

            // findViewById searches the root and its descendants, so these views need not be
            // direct children; the cast throws if the root is not a LinearLayout.
            return new LayoutConsumeInfoBinding((LinearLayout) rootView, tvConsumeInfoDetail,
                    tvConsumeInfoMoney, tvConsumeInfoTime, tvPropName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
