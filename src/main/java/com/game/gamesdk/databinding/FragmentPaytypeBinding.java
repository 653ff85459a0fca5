/*
 * Binds the fragment_paytype layout, whose RelativeLayout root must contain a RecyclerView with id
 * recyclerview_paytype. Both inflate overloads end in bind, which performs that single lookup
 * before building the instance.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;

public final class FragmentPaytypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the only looked-up view, and bind never returns with it null.
   */
  @NonNull
  public final RecyclerView recyclerviewPaytype;

  private FragmentPaytypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerviewPaytype) {
    this.rootView = rootView;
    this.recyclerviewPaytype = recyclerviewPaytype;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaytypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaytypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paytype, parent, false);
    // With attachToParent true, a null parent makes addView throw. The inflation above used parent
    // only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaytypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerview_paytype;
      RecyclerView recyclerviewPaytype = rootView.findViewById(id);
      if (recyclerviewPaytype == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. A root of another type throws ClassCastException
      // here instead of the missing-view error.
      return new FragmentPaytypeBinding((RelativeLayout) rootView, recyclerviewPaytype);
    }
    // Only recyclerview_paytype can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
