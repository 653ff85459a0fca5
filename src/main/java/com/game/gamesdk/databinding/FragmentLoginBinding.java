/*
 * Binds the fragment_login layout, a RelativeLayout tree with seventeen typed views. Callers get
 * an instance from either inflate overload, which inflates fragment_login and passes the tree to
 * bind, or by calling bind on a tree they inflated themselves. bind looks up sixteen children by
 * id, in the order the fields are declared, and stops at the first one that is missing.
 * loginContainer is not looked up; it is the root itself, so it and getRoot return the same
 * object. Every field is final and is set once in the private constructor.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.ActionsEditText;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CardView btnOauth;

  @NonNull
  public final LinearLayout divider;

  @NonNull
  public final RelativeLayout groupQuickLogin;

  @NonNull
  public final ImageView ivChatRobot;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Holds the root view, not a descendant; bind fills it without an id lookup.
   */
  @NonNull
  public final RelativeLayout loginContainer;

  @NonNull
  public final TextView loginWelcome;

  @NonNull
  public final TextView pwdLabel;

  @NonNull
  public final RelativeLayout rememberAccountContent;

  @NonNull
  public final SwitchCompat swRememberAccount;

  @NonNull
  public final ActionsEditText tfPassword;

  @NonNull
  public final ActionsEditText tfUsername;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView tvLoginTips;

  @NonNull
  public final RelativeLayout usernamePwdContent;

  /**
   * Private, so every instance passes through bind's checks. Several parameters share a type, so a
   * swapped argument would still compile; the argument order must match the field list.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnLogin, @NonNull CardView btnOauth, @NonNull LinearLayout divider,
      @NonNull RelativeLayout groupQuickLogin, @NonNull ImageView ivChatRobot,
      @NonNull ImageView ivLogo, @NonNull RelativeLayout loginContainer,
      @NonNull TextView loginWelcome, @NonNull TextView pwdLabel,
      @NonNull RelativeLayout rememberAccountContent, @NonNull SwitchCompat swRememberAccount,
      @NonNull ActionsEditText tfPassword, @NonNull ActionsEditText tfUsername,
      @NonNull TextView titleLabel, @NonNull TextView tvLoginTips,
      @NonNull RelativeLayout usernamePwdContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.btnOauth = btnOauth;
    this.divider = divider;
    this.groupQuickLogin = groupQuickLogin;
    this.ivChatRobot = ivChatRobot;
    this.ivLogo = ivLogo;
    this.loginContainer = loginContainer;
    this.loginWelcome = loginWelcome;
    this.pwdLabel = pwdLabel;
    this.rememberAccountContent = rememberAccountContent;
    this.swRememberAccount = swRememberAccount;
    this.tfPassword = tfPassword;
    this.tfUsername = tfUsername;
    this.titleLabel = titleLabel;
    this.tvLoginTips = tvLoginTips;
    this.usernamePwdContent = usernamePwdContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not turned into LayoutParams
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A true attachToParent is handled by the explicit addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth. If two views share an id, the first one met is bound.
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_oauth;
      CardView btnOauth = rootView.findViewById(id);
      if (btnOauth == null) {
        break missingId;
      }

      id = R.id.divider;
      LinearLayout divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group_quick_login;
      RelativeLayout groupQuickLogin = rootView.findViewById(id);
      if (groupQuickLogin == null) {
        break missingId;
      }

      id = R.id.iv_chat_robot;
      ImageView ivChatRobot = rootView.findViewById(id);
      if (ivChatRobot == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      // Taken from the root without a check, so no id is set here. If the root is not a
      // RelativeLayout, the cast throws ClassCastException, and only after the seven lookups above
      // have passed.
      RelativeLayout loginContainer = (RelativeLayout) rootView;

      id = R.id.login_welcome;
      TextView loginWelcome = rootView.findViewById(id);
      if (loginWelcome == null) {
        break missingId;
      }

      id = R.id.pwd_label;
      TextView pwdLabel = rootView.findViewById(id);
      if (pwdLabel == null) {
        break missingId;
      }

      id = R.id.remember_account_content;
      RelativeLayout rememberAccountContent = rootView.findViewById(id);
      if (rememberAccountContent == null) {
        break missingId;
      }

      id = R.id.sw_remember_account;
      SwitchCompat swRememberAccount = rootView.findViewById(id);
      if (swRememberAccount == null) {
        break missingId;
      }

      // For example, if tf_password is absent but every earlier view exists, the block breaks with
      // id equal to R.id.tf_password. tf_username through username_pwd_content are then never
      // looked up.
      id = R.id.tf_password;
      ActionsEditText tfPassword = rootView.findViewById(id);
      if (tfPassword == null) {
        break missingId;
      }

      id = R.id.tf_username;
      ActionsEditText tfUsername = rootView.findViewById(id);
      if (tfUsername == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = rootView.findViewById(id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.username_pwd_content;
      RelativeLayout usernamePwdContent = rootView.findViewById(id);
      if (usernamePwdContent == null) {
        break missingId;
      }

      // This cast repeats the one made for loginContainer, so both arguments hold the same object.
      return new FragmentLoginBinding((RelativeLayout) rootView, btnClose, btnLogin, btnOauth,
          divider, groupQuickLogin, ivChatRobot, ivLogo, loginContainer, loginWelcome, pwdLabel,
          rememberAccountContent, swRememberAccount, tfPassword, tfUsername, titleLabel, tvLoginTips,
          usernamePwdContent);
    }
    // getResourceName returns the id in package:type/entry form, and it is appended to the
    // message. NullPointerException is the type callers see when the layout lacks a required view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
