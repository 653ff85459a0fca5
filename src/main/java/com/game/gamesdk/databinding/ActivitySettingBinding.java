/*
 * Wraps R.layout.activity_setting, exposing two views found by ID under a LinearLayout root. Both
 * inflate overloads end in bind, which returns the binding only when both IDs are present and
 * otherwise throws, naming the absent one.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.LayoutItemCard;
import com.game.gamesdk.view.layout.LayoutToolbar;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutItemCard changePwdRow;

  @NonNull
  public final LayoutToolbar toolBar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutItemCard changePwdRow, @NonNull LayoutToolbar toolBar) {
    this.rootView = rootView;
    this.changePwdRow = changePwdRow;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // If change_pwd_row is missing, tool_bar is never looked up and the message names
    // change_pwd_row. Only the first miss is reported.
    missingId: {
      id = R.id.change_pwd_row;
      LayoutItemCard changePwdRow = rootView.findViewById(id);
      if (changePwdRow == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LayoutToolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Returned only when both views were found. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, changePwdRow, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
