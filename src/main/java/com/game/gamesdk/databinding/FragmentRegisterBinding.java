/*
 * Binds the fragment_register layout, a RelativeLayout tree with thirteen typed views. Both
 * inflate overloads inflate fragment_register and hand the tree to bind. bind looks up twelve
 * children by id, in field order, and aborts at the first one missing; loginContainer is the root
 * itself and needs no lookup. An instance exists only after every lookup succeeds, so no field is
 * ever null.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.ActionsEditText;

public final class FragmentRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final ImageView ivChatRobot;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RelativeLayout layoutLogo;

  /**
   * Same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final RelativeLayout loginContainer;

  @NonNull
  public final TextView loginWelcome;

  @NonNull
  public final TextView pwdLabel;

  @NonNull
  public final ActionsEditText tfPassword;

  @NonNull
  public final ActionsEditText tfUsername;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView tvRegisterTips;

  @NonNull
  public final RelativeLayout usernamePwdContent;

  /**
   * Several parameters share a type: two ImageViews, four RelativeLayouts, four TextViews and two
   * ActionsEditTexts. A reordered argument list would therefore still compile, so keep it in step
   * with the return in bind.
   */
  private FragmentRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnRegister, @NonNull ImageView ivChatRobot, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout layoutLogo, @NonNull RelativeLayout loginContainer,
      @NonNull TextView loginWelcome, @NonNull TextView pwdLabel,
      @NonNull ActionsEditText tfPassword, @NonNull ActionsEditText tfUsername,
      @NonNull TextView titleLabel, @NonNull TextView tvRegisterTips,
      @NonNull RelativeLayout usernamePwdContent) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnRegister = btnRegister;
    this.ivChatRobot = ivChatRobot;
    this.ivLogo = ivLogo;
    this.layoutLogo = layoutLogo;
    this.loginContainer = loginContainer;
    this.loginWelcome = loginWelcome;
    this.pwdLabel = pwdLabel;
    this.tfPassword = tfPassword;
    this.tfUsername = tfUsername;
    this.titleLabel = titleLabel;
    this.tvRegisterTips = tvRegisterTips;
    this.usernamePwdContent = usernamePwdContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no LayoutParams until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams of parent's type. The
    // add happens next only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can name it. For example, with
      // btn_close present and btn_register absent, the message names btn_register.
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = rootView.findViewById(id);
      if (btnRegister == null) {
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

      id = R.id.layout_logo;
      RelativeLayout layoutLogo = rootView.findViewById(id);
      if (layoutLogo == null) {
        break missingId;
      }

      // No id is set for this step because it cannot fail as a lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, after the five lookups above have passed.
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

      // A missing tv_register_tips breaks out before username_pwd_content is searched, so only the
      // first absent view is ever reported.
      id = R.id.tv_register_tips;
      TextView tvRegisterTips = rootView.findViewById(id);
      if (tvRegisterTips == null) {
        break missingId;
      }

      id = R.id.username_pwd_content;
      RelativeLayout usernamePwdContent = rootView.findViewById(id);
      if (usernamePwdContent == null) {
        break missingId;
      }

      // The first and seventh arguments are both the root.
      return new FragmentRegisterBinding((RelativeLayout) rootView, btnClose, btnRegister, ivChatRobot, ivLogo, layoutLogo, loginContainer, loginWelcome, pwdLabel, tfPassword, tfUsername, titleLabel, tvRegisterTips, usernamePwdContent);
    }
    // The name comes from the root's Resources in package:type/entry form and is shown after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
