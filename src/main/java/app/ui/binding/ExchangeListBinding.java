/*
 * Binds the exchange list screen, whose CoordinatorLayout root holds a recycler list, a
 * swipe-to-refresh wrapper, a status view and a toolbar. bind finds five children by ID in order,
 * stops at the first one missing and throws with its resource name. Otherwise it builds the
 * binding from the root and four kept views. The top panel is required for binding but not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ExchangeListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final EpoxyRecyclerView exchangeList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout missionRefresh;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  public ExchangeListBinding(@NonNull CoordinatorLayout root,
      @NonNull EpoxyRecyclerView exchangeList,
      @NonNull ScrollChildSwipeRefreshLayout missionRefresh, @NonNull StatusLayout statusLayout,
      @NonNull Toolbar toolbar) {
    // Assigns the views without checks; bind supplies them in parameter order.
    this.root = root;
    this.exchangeList = exchangeList;
    this.missionRefresh = missionRefresh;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ExchangeListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below, with id
    // still holding the ID that was being searched.
    missingId: {
      id = R.id.exchange_list;
      EpoxyRecyclerView exchangeList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.exchange_list);
      if (exchangeList == null) {
        break missingId;
      }

      id = R.id.mission_refresh;
      // The refresh wrapper is bound from the mission_refresh ID, so its field is named
      // missionRefresh on this list screen.
      ScrollChildSwipeRefreshLayout missionRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.mission_refresh);
      if (missionRefresh == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.status_layout);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel uses an ID from another library's R class and is only checked for presence;
      // removing it from the layout makes bind throw.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout throws ClassCastException if the inflated root is a
      // different type.
      return new ExchangeListBinding((CoordinatorLayout) rootView, exchangeList, missionRefresh,
          statusLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
