/*
 * Binds the gift list screen, whose root is a CoordinatorLayout. The static bind method looks up
 * each required view by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot find. If every lookup succeeds, it passes the found views to the constructor, which
 * stores them in final public fields, and getRoot returns the root view that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class GiftListBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout giftListRefresh;

  /**
   * Holds the view found under the id gift_list_rv; the field name differs from that id.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Holds the view found under the id gift_list_state, under the shorter name state.
   */
  @NonNull
  public final StatusLayout state;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final AppCompatImageView giftSuccessImage;

  @NonNull
  public final AppCompatTextView sendGift;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Renames two parameters as it stores them: giftListRv goes into list and giftListState into
   * state, so code that reads the fields uses those names rather than the id-based ones.
   */
  public GiftListBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull ScrollChildSwipeRefreshLayout giftListRefresh, @NonNull RecyclerView giftListRv,
      @NonNull StatusLayout giftListState, @NonNull FrameLayout giftSuccessFrame,
      @NonNull AppCompatImageView giftSuccessImage, @NonNull AppCompatTextView sendGift,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.giftListRefresh = giftListRefresh;
    this.list = giftListRv;
    this.state = giftListState;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
    this.sendGift = sendGift;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftListBinding2 bind(@NonNull View rootView) {
    // Keeps the id of the current lookup outside the labeled block, so that after a break it names
    // the view that was missing.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.gift_list_refresh;
      // Declared as the project's ScrollChildSwipeRefreshLayout, so a plain refresh layout under
      // this id would fail the implicit cast rather than return null.
      ScrollChildSwipeRefreshLayout giftListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (giftListRefresh == null) {
        break missingId;
      }

      id = R.id.gift_list_rv;
      RecyclerView giftListRv = ViewBindings.findChildViewById(rootView, id);
      if (giftListRv == null) {
        break missingId;
      }

      id = R.id.gift_list_state;
      StatusLayout giftListState = ViewBindings.findChildViewById(rootView, id);
      if (giftListState == null) {
        break missingId;
      }

      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame = ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessFrame == null) {
        break missingId;
      }

      id = R.id.gift_success_image;
      AppCompatImageView giftSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (giftSuccessImage == null) {
        break missingId;
      }

      id = R.id.send_gift;
      AppCompatTextView sendGift = ViewBindings.findChildViewById(rootView, id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root must be a CoordinatorLayout for the
      // cast to succeed.
      return new GiftListBinding2((CoordinatorLayout) rootView, giftListRefresh, giftListRv,
              giftListState, giftSuccessFrame, giftSuccessImage, sendGift, toolbar);
    }
    // Converts the failing id into its resource name so that the exception message identifies
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
