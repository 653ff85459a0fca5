/*
 * Holds typed, non-null references to the views of the activity_account_result layout. inflate
 * builds the layout, optionally adds it to a parent, and hands the root to bind. bind looks up
 * each of the thirteen required child ids in turn and only then calls the private constructor. If
 * any lookup returns null, bind stops at that id and throws a NullPointerException naming it, so a
 * successful binding guarantees every field is set.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

public final class ActivityAccountResultBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout groupAccountPwd;

  @NonNull
  public final LinearLayout groupFooter;

  @NonNull
  public final RelativeLayout groupMedium;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final RelativeLayout layoutLogo;

  @NonNull
  public final TextView tvFooterTips;

  @NonNull
  public final TextView tvPasswordContent;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUsernameContent;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityAccountResultBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull RelativeLayout groupAccountPwd, @NonNull LinearLayout groupFooter,
      @NonNull RelativeLayout groupMedium, @NonNull ImageView ivLogo, @NonNull ImageView ivQrcode,
      @NonNull RelativeLayout layoutLogo, @NonNull TextView tvFooterTips,
      @NonNull TextView tvPasswordContent, @NonNull TextView tvPwd, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername, @NonNull TextView tvUsernameContent) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.groupAccountPwd = groupAccountPwd;
    this.groupFooter = groupFooter;
    this.groupMedium = groupMedium;
    this.ivLogo = ivLogo;
    this.ivQrcode = ivQrcode;
    this.layoutLogo = layoutLogo;
    this.tvFooterTips = tvFooterTips;
    this.tvPasswordContent = tvPasswordContent;
    this.tvPwd = tvPwd;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvUsernameContent = tvUsernameContent;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // always false here and done explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountResultBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Every break leaves this block and skips the return, landing on the error path below.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.group_account_pwd;
      RelativeLayout groupAccountPwd = rootView.findViewById(id);
      if (groupAccountPwd == null) {
        break missingId;
      }

      id = R.id.group_footer;
      LinearLayout groupFooter = rootView.findViewById(id);
      if (groupFooter == null) {
        break missingId;
      }

      id = R.id.group_medium;
      RelativeLayout groupMedium = rootView.findViewById(id);
      if (groupMedium == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = rootView.findViewById(id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.layout_logo;
      RelativeLayout layoutLogo = rootView.findViewById(id);
      if (layoutLogo == null) {
        break missingId;
      }

      id = R.id.tv_footer_tips;
      TextView tvFooterTips = rootView.findViewById(id);
      if (tvFooterTips == null) {
        break missingId;
      }

      id = R.id.tv_password_content;
      TextView tvPasswordContent = rootView.findViewById(id);
      if (tvPasswordContent == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = rootView.findViewById(id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_username_content;
      TextView tvUsernameContent = rootView.findViewById(id);
      if (tvUsernameContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityAccountResultBinding((RelativeLayout) rootView, btnSave, groupAccountPwd,
          groupFooter, groupMedium, ivLogo, ivQrcode, layoutLogo, tvFooterTips, tvPasswordContent,
          tvPwd, tvTitle, tvUsername, tvUsernameContent);
    }
    // getResourceName gives the package:type/entry form. Example: if tv_title is missing after the
    // first ten lookups succeed, the message ends with id/tv_title, preceded by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
