/*
 * Ties five views of the layout_user_card resource to final fields over a RelativeLayout root:
 * inflate creates the tree and passes its root to bind. bind finds the amount container, the
 * go-pay layout and the currency symbol, rest and rest-money text views by ID. All five must be
 * present; otherwise bind throws with the name of the first one missing, and no binding is made.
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
import com.game.gamesdk.view.layout.BaselineRelativeLayout;

@UiThread
public final class LayoutUserCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BaselineRelativeLayout amountContainer;

    @NonNull
    public final RelativeLayout layoutGoPay;

    @NonNull
    public final TextView tvCurrencySymbol;

    @NonNull
    public final TextView tvRest;

    @NonNull
    public final TextView tvRestMoney;

    private LayoutUserCardBinding(@NonNull RelativeLayout rootView,
            @NonNull BaselineRelativeLayout amountContainer,
            @NonNull RelativeLayout layoutGoPay, @NonNull TextView tvCurrencySymbol,
            @NonNull TextView tvRest, @NonNull TextView tvRestMoney) {
        this.rootView = rootView;
        this.amountContainer = amountContainer;
        this.layoutGoPay = layoutGoPay;
        this.tvCurrencySymbol = tvCurrencySymbol;
        this.tvRest = tvRest;
        this.tvRestMoney = tvRestMoney;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUserCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller attaches the root later if it needs to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUserCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the inflater's own attach flag stays false; a
        // true attachToParent with a null parent fails at that call.
        View root = inflater.inflate(R.layout.layout_user_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUserCardBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing ID is reported below.
        int id;
        // Lookups go in declaration order, so with amount_container missing nothing else is
        // searched and the message names amount_container.
        missingId: {
            id = R.id.amount_container;
            BaselineRelativeLayout amountContainer = rootView.findViewById(id);
            if (amountContainer == null) {
                break missingId;
            }

            id = R.id.layout_go_pay;
            RelativeLayout layoutGoPay = rootView.findViewById(id);
            if (layoutGoPay == null) {
                break missingId;
            }

            id = R.id.tv_currency_symbol;
            TextView tvCurrencySymbol = rootView.findViewById(id);
            if (tvCurrencySymbol == null) {
                break missingId;
            }

            id = R.id.tv_rest;
            TextView tvRest = rootView.findViewById(id);
            if (tvRest == null) {
                break missingId;
            }

            // tv_rest_money is looked up separately from tv_rest; each ID must resolve on its own
            // for the binding to be built.
            id = R.id.tv_rest_money;
            TextView tvRestMoney = rootView.findViewById(id);
            if (tvRestMoney == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout, after all five
            // lookups succeed.
            return new LayoutUserCardBinding((RelativeLayout) rootView, amountContainer,
                    layoutGoPay, tvCurrencySymbol, tvRest, tvRestMoney);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
