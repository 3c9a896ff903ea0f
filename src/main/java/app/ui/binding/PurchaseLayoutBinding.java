/*
 * Binds a purchase screen whose root is a FrameLayout, keeping a loading overlay layout and a
 * status layout for page states. bind checks four children under the root, including a loading
 * view and a purchase text view, but passes only the overlay and the status layout to the
 * constructor. If any lookup returns null, bind throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;

public final class PurchaseLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout flLoadingPurchase;

  @NonNull
  public final StatusLayout productPageState;

  public PurchaseLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout flLoadingPurchase, @NonNull StatusLayout productPageState) {
    this.rootView = rootView;
    this.flLoadingPurchase = flLoadingPurchase;
    this.productPageState = productPageState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the id of the view that was not found. For
    // example, with no lv_loading the message names lv_loading, even though fl_loading_purchase
    // was found.
    missingId: {
      id = R.id.fl_loading_purchase;
      ConstraintLayout flLoadingPurchase = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fl_loading_purchase);
      if (flLoadingPurchase == null) {
        break missingId;
      }

      id = R.id.lv_loading;
      LoadingView lvLoading = (LoadingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.lv_loading);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout productPageState = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.product_page_state);
      if (productPageState == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.tv_purchase);
      if (tvPurchase == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other type makes the cast throw.
      return new PurchaseLayoutBinding((FrameLayout) rootView, flLoadingPurchase, productPageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
