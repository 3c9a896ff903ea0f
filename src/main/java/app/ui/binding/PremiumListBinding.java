/*
 * Binds a list screen rooted at a CoordinatorLayout with a toolbar, app bar, swipe-refresh
 * container, StatusLayout and RecyclerView. bind looks each id up in a fixed order and, on the
 * first null result, throws a NullPointerException carrying that id's resource name. On success it
 * keeps four of the five children. The app bar (lyt_appbar) is checked first and is not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PremiumListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the premium_list_view id.
   */
  @NonNull
  public final RecyclerView premiumList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout premiumListRefresh;

  @NonNull
  public final StatusLayout premiumListStatus;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The toolbar comes first and the root second, unlike the field order. bind passes them in that
   * order, followed by premium_list_view, premium_list_refresh and premium_list_status.
   */
  public PremiumListBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView premiumList, @NonNull ScrollChildSwipeRefreshLayout premiumListRefresh,
      @NonNull StatusLayout premiumListStatus) {
    this.rootView = rootView;
    this.premiumList = premiumList;
    this.premiumListRefresh = premiumListRefresh;
    this.premiumListStatus = premiumListStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.lyt_appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.lyt_appbar);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.premium_list_refresh;
      ScrollChildSwipeRefreshLayout premiumListRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.premium_list_refresh);
      if (premiumListRefresh == null) {
        break missingId;
      }

      id = R.id.premium_list_status;
      StatusLayout premiumListStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.premium_list_status);
      if (premiumListStatus == null) {
        break missingId;
      }

      id = R.id.premium_list_view;
      RecyclerView premiumList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.premium_list_view);
      if (premiumList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout comes only after all five lookups succeed. A root of
      // the wrong type still passes every presence check before failing with ClassCastException.
      return new PremiumListBinding(toolbar, (CoordinatorLayout) rootView, premiumList,
          premiumListRefresh, premiumListStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
