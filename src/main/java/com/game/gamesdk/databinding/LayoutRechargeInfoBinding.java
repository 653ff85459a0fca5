/*
 * Ties the views of the layout_recharge_info resource to final fields: inflate builds the tree and
 * hands its root to bind. bind finds the detail, money, time and type text views by ID and returns
 * them with the root cast to LinearLayout. It either returns a binding with all four set or
 * throws, naming the first view it could not find.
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
public final class LayoutRechargeInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvRechargeInfoDetail;

    @NonNull
    public final TextView tvRechargeInfoMoney;

    @NonNull
    public final TextView tvRechargeInfoTime;

    @NonNull
    public final TextView tvRechargeInfoType;

    private LayoutRechargeInfoBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvRechargeInfoDetail, @NonNull TextView tvRechargeInfoMoney,
            @NonNull TextView tvRechargeInfoTime, @NonNull TextView tvRechargeInfoType) {
        this.rootView = rootView;
        this.tvRechargeInfoDetail = tvRechargeInfoDetail;
        this.tvRechargeInfoMoney = tvRechargeInfoMoney;
        this.tvRechargeInfoTime = tvRechargeInfoTime;
        this.tvRechargeInfoType = tvRechargeInfoType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRechargeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller adds the root to a container later if
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRechargeInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the addView call below does so only on
        // request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_recharge_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRechargeInfoBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // Order matters for the message: tv_recharge_info_detail is tried first, so if it and
        // tv_recharge_info_type are both absent, only the detail ID is reported.
        missingId: {
            id = R.id.tv_recharge_info_detail;
            TextView tvRechargeInfoDetail = rootView.findViewById(id);
            if (tvRechargeInfoDetail == null) {
                break missingId;
            }

            id = R.id.tv_recharge_info_money;
            TextView tvRechargeInfoMoney = rootView.findViewById(id);
            if (tvRechargeInfoMoney == null) {
                break missingId;
            }

            id = R.id.tv_recharge_info_time;
            TextView tvRechargeInfoTime = rootView.findViewById(id);
            if (tvRechargeInfoTime == null) {
                break missingId;
            }

            id = R.id.tv_recharge_info_type;
            TextView tvRechargeInfoType = rootView.findViewById(id);
            if (tvRechargeInfoType == null) {
                break missingId;
            }

            return new LayoutRechargeInfoBinding((LinearLayout) rootView, tvRechargeInfoDetail,
                    tvRechargeInfoMoney, tvRechargeInfoTime, tvRechargeInfoType);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the resource name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
