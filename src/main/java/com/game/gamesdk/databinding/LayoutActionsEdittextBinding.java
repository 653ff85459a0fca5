/*
 * Binds the layout_actions_edittext layout: a RelativeLayout root holding an ImageButton with id
 * btn_end and an EditText with id tf_main. The inflate overloads inflate the layout and delegate
 * to bind. bind checks btn_end and then tf_main, and throws on the first one that is absent.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

public final class LayoutActionsEdittextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnEnd;

  @NonNull
  public final EditText tfMain;

  private LayoutActionsEdittextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnEnd, @NonNull EditText tfMain) {
    this.rootView = rootView;
    this.btnEnd = btnEnd;
    this.tfMain = tfMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionsEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root without LayoutParams until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionsEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_actions_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionsEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // btn_end is checked first, so if both views are missing, only btn_end is reported.
      id = R.id.btn_end;
      ImageButton btnEnd = rootView.findViewById(id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.tf_main;
      EditText tfMain = rootView.findViewById(id);
      if (tfMain == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have passed.
      return new LayoutActionsEdittextBinding((RelativeLayout) rootView, btnEnd, tfMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
