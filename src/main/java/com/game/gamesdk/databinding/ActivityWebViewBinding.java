/*
 * Holds typed references to the views of the activity_web_view layout, so callers can reach them
 * without doing their own lookups. Callers get an instance in one of two ways: an inflate
 * overload, which inflates the layout and passes the tree to bind, or a direct call to bind on a
 * tree they inflated themselves. bind looks up seven child views by id in a fixed order and stops
 * at the first one that is absent, so every field of a constructed instance is set. The root must
 * be a LinearLayout for the final cast to succeed.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.CompatibleWebView;
import com.game.gamesdk.view.layout.StyleSwipeRefreshLayout;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout navBack;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StyleSwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final FrameLayout viewRoot;

  @NonNull
  public final CompatibleWebView webView;

  /**
   * Private, so instances come only from bind, after it has checked every view.
   */
  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout navBack,
      @NonNull TextView navTitle, @NonNull ProgressBar progressBar,
      @NonNull StyleSwipeRefreshLayout swipeRefresh, @NonNull FrameLayout toolbar,
      @NonNull FrameLayout viewRoot, @NonNull CompatibleWebView webView) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.navTitle = navTitle;
    this.progressBar = progressBar;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.viewRoot = viewRoot;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build LayoutParams that match
    // parent's type. With a null parent, the root's layout_ attributes have no params to go into.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break, id names exactly the view that
      // failed. For example, if nav_back is missing, the message names nav_back and no later view
      // is checked.
      id = R.id.nav_back;
      FrameLayout navBack = rootView.findViewById(id);
      if (navBack == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = rootView.findViewById(id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      StyleSwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_root;
      FrameLayout viewRoot = rootView.findViewById(id);
      if (viewRoot == null) {
        break missingId;
      }

      id = R.id.web_view;
      CompatibleWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after all seven
      // lookups have passed.
      return new ActivityWebViewBinding((LinearLayout) rootView, navBack, navTitle, progressBar,
          swipeRefresh, toolbar, viewRoot, webView);
    }
    // getResourceName returns the id in package:type/entry form, and that text is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
