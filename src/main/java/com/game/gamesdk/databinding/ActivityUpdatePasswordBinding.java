/*
 * Gives typed access to the views of R.layout.activity_update_password, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind, which resolves 11 views by
 * ID in declaration order and throws, naming the first one missing. mainContent is not looked up:
 * it refers to the root itself, so the binding holds 12 view fields plus the root.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.ActionsEditText;
import com.game.gamesdk.view.layout.LayoutToolbar;

public final class ActivityUpdatePasswordBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots of the other bindings, so getRoot
   * returns a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnResetPwd;

  @NonNull
  public final RelativeLayout groupAccountPwd;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Holds the same object as rootView, so mainContent and getRoot return one view.
   */
  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final LayoutToolbar navToolbar;

  @NonNull
  public final ActionsEditText tfNewPwd;

  @NonNull
  public final ActionsEditText tfOriginalPwd;

  @NonNull
  public final ActionsEditText tfPwdConfirm;

  @NonNull
  public final TextView tvNewPwd;

  @NonNull
  public final TextView tvOriginalPwd;

  @NonNull
  public final TextView tvPwdConfirm;

  @NonNull
  public final TextView tvTitle;

  private ActivityUpdatePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnResetPwd, @NonNull RelativeLayout groupAccountPwd,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout mainContent,
      @NonNull LayoutToolbar navToolbar, @NonNull ActionsEditText tfNewPwd,
      @NonNull ActionsEditText tfOriginalPwd, @NonNull ActionsEditText tfPwdConfirm,
      @NonNull TextView tvNewPwd, @NonNull TextView tvOriginalPwd, @NonNull TextView tvPwdConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnResetPwd = btnResetPwd;
    this.groupAccountPwd = groupAccountPwd;
    this.ivLogo = ivLogo;
    this.mainContent = mainContent;
    this.navToolbar = navToolbar;
    this.tfNewPwd = tfNewPwd;
    this.tfOriginalPwd = tfOriginalPwd;
    this.tfPwdConfirm = tfPwdConfirm;
    this.tvNewPwd = tvNewPwd;
    this.tvOriginalPwd = tvOriginalPwd;
    this.tvPwdConfirm = tvPwdConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_password, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePasswordBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // A miss breaks out with id naming the absent view. The statement that sets mainContent does
    // not change id and cannot cause a break.
    missingId: {
      id = R.id.btn_reset_pwd;
      Button btnResetPwd = rootView.findViewById(id);
      if (btnResetPwd == null) {
        break missingId;
      }

      id = R.id.group_account_pwd;
      RelativeLayout groupAccountPwd = rootView.findViewById(id);
      if (groupAccountPwd == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root itself serves as mainContent, so there is no lookup or null check here. The cast
      // means a root that is not a RelativeLayout fails with ClassCastException once
      // btn_reset_pwd, group_account_pwd and iv_logo are found, before nav_toolbar is looked up.
      RelativeLayout mainContent = (RelativeLayout) rootView;

      id = R.id.nav_toolbar;
      LayoutToolbar navToolbar = rootView.findViewById(id);
      if (navToolbar == null) {
        break missingId;
      }

      // The three ActionsEditText fields share a type, so only their IDs keep them apart. Swapped
      // IDs in the layout would bind without error.
      id = R.id.tf_new_pwd;
      ActionsEditText tfNewPwd = rootView.findViewById(id);
      if (tfNewPwd == null) {
        break missingId;
      }

      id = R.id.tf_original_pwd;
      ActionsEditText tfOriginalPwd = rootView.findViewById(id);
      if (tfOriginalPwd == null) {
        break missingId;
      }

      id = R.id.tf_pwd_confirm;
      ActionsEditText tfPwdConfirm = rootView.findViewById(id);
      if (tfPwdConfirm == null) {
        break missingId;
      }

      id = R.id.tv_new_pwd;
      TextView tvNewPwd = rootView.findViewById(id);
      if (tvNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_original_pwd;
      TextView tvOriginalPwd = rootView.findViewById(id);
      if (tvOriginalPwd == null) {
        break missingId;
      }

      id = R.id.tv_pwd_confirm;
      TextView tvPwdConfirm = rootView.findViewById(id);
      if (tvPwdConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the root field. It is the same object already cast for
      // mainContent, so this cast cannot fail at this point.
      return new ActivityUpdatePasswordBinding((RelativeLayout) rootView, btnResetPwd,
          groupAccountPwd, ivLogo, mainContent, navToolbar, tfNewPwd, tfOriginalPwd, tfPwdConfirm,
          tvNewPwd, tvOriginalPwd, tvPwdConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
