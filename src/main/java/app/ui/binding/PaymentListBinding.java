/*
 * Binds a payment list screen rooted in a CoordinatorLayout, with a toolbar and a RecyclerView
 * that sits with a swipe-refresh layout and a StatusLayout. bind checks five child ids in order
 * and throws a NullPointerException naming the first one it cannot find. When all are present, it
 * passes the views to the constructor, which keeps them in public final fields.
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

import androidx.viewbinding.ViewBinding;

public final class PaymentListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView paymentList;

  @NonNull
  public final StatusLayout paymentState;

  @NonNull
  public final ScrollChildSwipeRefreshLayout paymentRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from field order: the toolbar comes first, the root second, and the
   * refresh layout before the status layout. bind calls it in exactly this order.
   */
  public PaymentListBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView paymentList, @NonNull ScrollChildSwipeRefreshLayout paymentRefresh,
      @NonNull StatusLayout paymentState) {
    this.rootView = rootView;
    this.paymentList = paymentList;
    this.paymentState = paymentState;
    this.paymentRefresh = paymentRefresh;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout root, typed as View to match the interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentListBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Lookups stop at the first null, so with both payment_list and toolbar absent only
      // payment_list is reported.
      id = R.id.payment_list;
      RecyclerView paymentList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_page_state;
      StatusLayout paymentState = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentState == null) {
        break missingId;
      }

      id = R.id.payment_refresh;
      ScrollChildSwipeRefreshLayout paymentRefresh =
          (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (paymentRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's own order, not the field order; the root cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      return new PaymentListBinding(toolbar, (CoordinatorLayout) rootView, paymentList,
          paymentRefresh, paymentState);
    }
    // Example: if only the toolbar is missing, id equals R.id.toolbar here, and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
