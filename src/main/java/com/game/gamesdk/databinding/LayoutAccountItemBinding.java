/*
 * Binds the layout_account_item layout. Its LinearLayout root doubles as the content field and
 * must hold an ImageView with id delete and a TextView with id tv_list_item. Either inflate
 * overload produces the tree, and bind checks the two children in that order before returning.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

public final class LayoutAccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView tvListItem;

  private LayoutAccountItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView delete, @NonNull TextView tvListItem) {
    this.rootView = rootView;
    this.content = content;
    this.delete = delete;
    this.tvListItem = tvListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_account_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast sits inside the block but sets no id, so a root that is not a LinearLayout
      // throws ClassCastException before any lookup.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_list_item;
      TextView tvListItem = rootView.findViewById(id);
      if (tvListItem == null) {
        break missingId;
      }

      return new LayoutAccountItemBinding((LinearLayout) rootView, content, delete, tvListItem);
    }
    // Here id is either delete or tv_list_item, whichever of them was the first not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
