/*
 * Wraps the view tree of R.layout.activity_mine so callers reach its 22 named views through final
 * fields instead of repeated lookups. Either inflate overload builds the tree from the layout and
 * passes its root to bind. bind can also wrap a tree that is already inflated. bind looks up every
 * ID under the root in a fixed order and throws at the first one it cannot find, so a binding
 * exists only when all 22 views were found. Nothing in an instance changes after construction.
 */
package com.game.gamesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.game.gamesdk.R;
import com.game.gamesdk.view.layout.LayoutItemCard;
import com.game.gamesdk.view.layout.LayoutRestCard;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityMineBinding implements ViewBinding {
  /**
   * The top view of the layout. It is the view handed to bind rather than a child found by ID, and
   * getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the view bind found under the ID whose snake-case name matches the
   * field, for example balanceCard for R.id.balance_card. None can be null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final LayoutRestCard balanceCard;

  @NonNull
  public final ImageView bottomLogo;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LayoutItemCard customerServiceRow;

  @NonNull
  public final View dimView;

  @NonNull
  public final LinearLayout layoutUserinfo;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FrameLayout loadingWrap;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final LinearLayout menuContent;

  @NonNull
  public final AppCompatTextView notice;

  @NonNull
  public final LinearLayout noticeCard;

  @NonNull
  public final AppCompatTextView refreshButton;

  @NonNull
  public final RelativeLayout restInfo;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final AppCompatTextView scrollHint;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LayoutItemCard settingRow;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final LayoutItemCard transactionRow;

  @NonNull
  public final RoundedImageView userImg;

  @NonNull
  public final TextView userName;

  /**
   * Private, so bind is the only way to get an instance. It stores the references in the same
   * order bind passes them.
   */
  private ActivityMineBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutRestCard balanceCard, @NonNull ImageView bottomLogo,
      @NonNull AppCompatImageButton closeButton, @NonNull LayoutItemCard customerServiceRow,
      @NonNull View dimView, @NonNull LinearLayout layoutUserinfo,
      @NonNull ProgressBar loadingIndicator, @NonNull FrameLayout loadingWrap,
      @NonNull LinearLayout mainContent, @NonNull LinearLayout menuContent,
      @NonNull AppCompatTextView notice, @NonNull LinearLayout noticeCard,
      @NonNull AppCompatTextView refreshButton, @NonNull RelativeLayout restInfo,
      @NonNull LinearLayout rowContainer, @NonNull AppCompatTextView scrollHint,
      @NonNull ScrollView scrollView, @NonNull LayoutItemCard settingRow,
      @NonNull LinearLayout topBar, @NonNull LayoutItemCard transactionRow,
      @NonNull RoundedImageView userImg, @NonNull TextView userName) {
    this.rootView = rootView;
    this.balanceCard = balanceCard;
    this.bottomLogo = bottomLogo;
    this.closeButton = closeButton;
    this.customerServiceRow = customerServiceRow;
    this.dimView = dimView;
    this.layoutUserinfo = layoutUserinfo;
    this.loadingIndicator = loadingIndicator;
    this.loadingWrap = loadingWrap;
    this.mainContent = mainContent;
    this.menuContent = menuContent;
    this.notice = notice;
    this.noticeCard = noticeCard;
    this.refreshButton = refreshButton;
    this.restInfo = restInfo;
    this.rowContainer = rowContainer;
    this.scrollHint = scrollHint;
    this.scrollView = scrollView;
    this.settingRow = settingRow;
    this.topBar = topBar;
    this.transactionRow = transactionRow;
    this.userImg = userImg;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the layout file have no
   * container to apply to until the root is added somewhere.
   */
  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for the
    // root from the parent without adding it. Attachment is done by hand below, so bind always
    // receives the inflated root and not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById also matches the root itself. A view that has the right ID but the wrong type
   * fails with ClassCastException at its assignment, before the null check runs.
   */
  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the ID it searched
    // for. So the throw below is reached only on a miss, and success returns from inside the
    // block.
    missingId: {
      // Lookups run in declaration order, so only the first missing ID is reported. If
      // balance_card is found but bottom_logo is not, the block is left holding R.id.bottom_logo,
      // and that name appears in the message.
      id = R.id.balance_card;
      LayoutRestCard balanceCard = rootView.findViewById(id);
      if (balanceCard == null) {
        break missingId;
      }

      id = R.id.bottom_logo;
      ImageView bottomLogo = rootView.findViewById(id);
      if (bottomLogo == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.customer_service_row;
      LayoutItemCard customerServiceRow = rootView.findViewById(id);
      if (customerServiceRow == null) {
        break missingId;
      }

      id = R.id.dim_view;
      View dimView = rootView.findViewById(id);
      if (dimView == null) {
        break missingId;
      }

      id = R.id.layout_userinfo;
      LinearLayout layoutUserinfo = rootView.findViewById(id);
      if (layoutUserinfo == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = rootView.findViewById(id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loading_wrap;
      FrameLayout loadingWrap = rootView.findViewById(id);
      if (loadingWrap == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = rootView.findViewById(id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.menu_content;
      LinearLayout menuContent = rootView.findViewById(id);
      if (menuContent == null) {
        break missingId;
      }

      id = R.id.notice;
      AppCompatTextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.notice_card;
      LinearLayout noticeCard = rootView.findViewById(id);
      if (noticeCard == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      AppCompatTextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.rest_info;
      RelativeLayout restInfo = rootView.findViewById(id);
      if (restInfo == null) {
        break missingId;
      }

      id = R.id.row_container;
      LinearLayout rowContainer = rootView.findViewById(id);
      if (rowContainer == null) {
        break missingId;
      }

      id = R.id.scroll_hint;
      AppCompatTextView scrollHint = rootView.findViewById(id);
      if (scrollHint == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_row;
      LayoutItemCard settingRow = rootView.findViewById(id);
      if (settingRow == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.transaction_row;
      LayoutItemCard transactionRow = rootView.findViewById(id);
      if (transactionRow == null) {
        break missingId;
      }

      id = R.id.user_img;
      RoundedImageView userImg = rootView.findViewById(id);
      if (userImg == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds. A root that is not a LinearLayout
      // therefore fails with ClassCastException instead of the missing-view error.
      return new ActivityMineBinding((LinearLayout) rootView, balanceCard, bottomLogo,
          closeButton, customerServiceRow, dimView, layoutUserinfo, loadingIndicator, loadingWrap,
          mainContent, menuContent, notice, noticeCard, refreshButton, restInfo, rowContainer,
          scrollHint, scrollView, settingRow, topBar, transactionRow, userImg, userName);
    }
    // getResourceName gives the full name in the form package:id/entry, so the message is readable
    // without the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
