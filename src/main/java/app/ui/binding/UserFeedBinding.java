/*
 * Binds a user feed screen with a CoordinatorLayout root. The root holds a header text, a Toolbar,
 * an app bar, a RecyclerView list, a ScrollChildSwipeRefreshLayout and a StatusLayout. bind checks
 * six IDs in order and keeps five of them plus the cast root; the top panel must be present but is
 * dropped. The first missing ID is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class UserFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout userFeedRefresh;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * The parameter order differs from the field order: the root comes third, after headerText and
   * toolbar, and the call at the end of bind follows this order.
   */
  public UserFeedBinding(@NonNull AppCompatTextView headerText, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView feedList, @NonNull ScrollChildSwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.toolbar = toolbar;
    this.feedList = feedList;
    this.userFeedRefresh = refreshLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFeedBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID under lookup, so a break leads to a message for the exact view missing;
    // for example, feed_header_text is named if the header is absent, since it is checked first.
    missingId: {
      id = R.id.feed_header_text;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.feed_header_text);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // This top panel ID comes from another library's R class; the view is checked for presence
      // only and is not stored.
      id = com.appsflyer.R.id.topPanel;
      @SuppressWarnings("unused")
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.user_feed_list;
      RecyclerView feedList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.user_feed_list);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.user_feed_refresh;
      // The cast is to the custom refresh layout, so any other class under this ID throws
      // ClassCastException instead of the missing-view error.
      ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.user_feed_refresh);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.user_feed_status;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.user_feed_status);
      if (statusLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all six checks have passed.
      return new UserFeedBinding(headerText, toolbar, (CoordinatorLayout) rootView, feedList,
          refreshLayout, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the failing ID into its package-qualified name, which is added to the
    // fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
