/*
 * Gives typed access to a ConstraintLayout screen that holds a list, a refresh container, a
 * rewards frame with its close image, and a status layout. bind looks up five children by id in
 * the order of the fields. Every view it checks is also kept and passed to the constructor. A
 * missing id ends the lookup with a NullPointerException naming that id, and the root view itself
 * must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.NestEpoxyRecyclerView;
import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestEpoxyRecyclerView homePageList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout rewardsView;

  @NonNull
  public final ImageView rewardsClose;

  @NonNull
  public final StatusLayout stateLayout;

  public HomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestEpoxyRecyclerView homePageList,
      @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull FrameLayout rewardsView,
      @NonNull ImageView rewardsClose, @NonNull StatusLayout stateLayout) {
    this.rootView = rootView;
    this.homePageList = homePageList;
    this.refreshLayout = refreshLayout;
    this.rewardsView = rewardsView;
    this.rewardsClose = rewardsClose;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // The failure message can name only one id, the first one missing in this order, so a layout
    // lacking both home_page_rewards and home_page_state reports home_page_rewards.
    missingId: {
      id = R.id.home_page_list;
      // The cast requires the found view to be a NestEpoxyRecyclerView exactly or a subclass; a
      // plain list widget under this id throws ClassCastException.
      NestEpoxyRecyclerView homePageList = (NestEpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (homePageList == null) {
        break missingId;
      }

      id = R.id.home_page_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
          id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.home_page_rewards;
      FrameLayout rewardsView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardsView == null) {
        break missingId;
      }

      id = R.id.home_page_rewards_close;
      ImageView rewardsClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardsClose == null) {
        break missingId;
      }

      id = R.id.home_page_state;
      StatusLayout stateLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The children are passed in the same order as the lookups, matching the constructor
      // parameters one to one; the root cast throws if the view is not a ConstraintLayout.
      return new HomePageBinding((ConstraintLayout) rootView, homePageList, refreshLayout,
          rewardsView, rewardsClose, stateLayout);
    }
    // The int id is resolved back to its resource name so the exception identifies which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
