/*
 * Gives typed access to the 11 views of R.layout.activity_paying, whose root is a LinearLayout.
 * inflate builds the tree from the layout and hands its root to bind. bind finds each view by ID
 * in the order the fields are declared. It either returns a binding that holds all of them or
 * throws, naming the first ID it could not find. Every field is final and set once, in the private
 * constructor.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.LayoutMenuSelection;
import com.game.gamesdk.view.layout.NonSwipeableViewPager;

public final class ActivityPayingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, and returned by getRoot. It is not looked up by
   * ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final RelativeLayout layoutEmpty;

  @NonNull
  public final RelativeLayout layoutOrderInfo;

  @NonNull
  public final LayoutMenuSelection msCurrency;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPaymentCurrency;

  @NonNull
  public final TextView tvPaymentMethod;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final NonSwipeableViewPager vpPayType;

  /**
   * Reached only from bind, after all 11 lookups have succeeded, so every argument is non-null.
   */
  private ActivityPayingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnPay, @NonNull RelativeLayout layoutEmpty,
      @NonNull RelativeLayout layoutOrderInfo, @NonNull LayoutMenuSelection msCurrency,
      @NonNull TextView tvAmount, @NonNull TextView tvHeader,
      @NonNull TextView tvPaymentCurrency, @NonNull TextView tvPaymentMethod,
      @NonNull TextView tvTips, @NonNull NonSwipeableViewPager vpPayType) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.layoutEmpty = layoutEmpty;
    this.layoutOrderInfo = layoutOrderInfo;
    this.msCurrency = msCurrency;
    this.tvAmount = tvAmount;
    this.tvHeader = tvHeader;
    this.tvPaymentCurrency = tvPaymentCurrency;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvTips = tvTips;
    this.vpPayType = vpPayType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachment waits until after inflation
    // so that bind gets the root itself.
    View root = inflater.inflate(R.layout.activity_paying, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayingBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Any null lookup leaves this block with id naming the view that was not found. Falling out of
    // the block is the only way to reach the throw.
    missingId: {
      // If btn_close and btn_pay exist but layout_empty does not, the block is left at the third
      // lookup and the message names layout_empty. The remaining eight IDs are never checked.
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      RelativeLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_order_info;
      RelativeLayout layoutOrderInfo = rootView.findViewById(id);
      if (layoutOrderInfo == null) {
        break missingId;
      }

      id = R.id.ms_currency;
      LayoutMenuSelection msCurrency = rootView.findViewById(id);
      if (msCurrency == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_payment_currency;
      TextView tvPaymentCurrency = rootView.findViewById(id);
      if (tvPaymentCurrency == null) {
        break missingId;
      }

      id = R.id.tv_payment_method;
      TextView tvPaymentMethod = rootView.findViewById(id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vp_pay_type;
      NonSwipeableViewPager vpPayType = rootView.findViewById(id);
      if (vpPayType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException here, after all lookups
      // have passed.
      return new ActivityPayingBinding((LinearLayout) rootView, btnClose, btnPay, layoutEmpty,
          layoutOrderInfo, msCurrency, tvAmount, tvHeader, tvPaymentCurrency, tvPaymentMethod,
          tvTips, vpPayType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see the same exception type a missing view would
    // cause on first use, but with the resource name attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
