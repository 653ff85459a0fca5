/*
 * Wraps R.layout.activity_recharge_list, exposing four views under a LinearLayout root. inflate
 * creates the tree and hands its root to bind. bind finds each view by ID and returns the binding,
 * or throws naming the first ID that is absent.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.LayoutToolbar;

public final class ActivityRechargeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbar layoutRechargeToolBar;

  /**
   * Both lists have the type RecyclerView, so only their IDs tell them apart. A layout that
   * swapped the two IDs would still bind without error.
   */
  @NonNull
  public final RecyclerView recyclerviewConsumeList;

  @NonNull
  public final RecyclerView recyclerviewRechargeList;

  @NonNull
  public final CommonTabLayout tabType;

  private ActivityRechargeListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbar layoutRechargeToolBar,
      @NonNull RecyclerView recyclerviewConsumeList,
      @NonNull RecyclerView recyclerviewRechargeList, @NonNull CommonTabLayout tabType) {
    this.rootView = rootView;
    this.layoutRechargeToolBar = layoutRechargeToolBar;
    this.recyclerviewConsumeList = recyclerviewConsumeList;
    this.recyclerviewRechargeList = recyclerviewRechargeList;
    this.tabType = tabType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_recharge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeListBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // Each miss breaks out with id set to the ID searched for. The code after the block turns it
    // into a resource name for the exception.
    missingId: {
      id = R.id.layout_recharge_tool_bar;
      LayoutToolbar layoutRechargeToolBar = rootView.findViewById(id);
      if (layoutRechargeToolBar == null) {
        break missingId;
      }

      id = R.id.recyclerview_consume_list;
      RecyclerView recyclerviewConsumeList = rootView.findViewById(id);
      if (recyclerviewConsumeList == null) {
        break missingId;
      }

      id = R.id.recyclerview_recharge_list;
      RecyclerView recyclerviewRechargeList = rootView.findViewById(id);
      if (recyclerviewRechargeList == null) {
        break missingId;
      }

      id = R.id.tab_type;
      CommonTabLayout tabType = rootView.findViewById(id);
      if (tabType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups pass. Any other root type
      // fails with ClassCastException.
      return new ActivityRechargeListBinding((LinearLayout) rootView, layoutRechargeToolBar,
          recyclerviewConsumeList, recyclerviewRechargeList, tabType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
