/*
 * Binds a product purchase screen whose root is a FrameLayout, holding a product RecyclerView, a
 * StatusLayout for page state and a ConstraintLayout overlay for purchase loading. bind checks
 * five ids in order and throws, naming the first missing one. The loading indicator and the
 * purchase text view are required but not stored. The constructor stores the three kept views plus
 * the root, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.LoadingView;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class ProductPurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the constructor parameter purchaseLoading; it is looked up by fl_loading_purchase
   * and typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout flLoadingPurchase;

  @NonNull
  public final RecyclerView productList;

  /**
   * Named productPageState, while the constructor parameter is pageState.
   */
  @NonNull
  public final StatusLayout productPageState;

  public ProductPurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout purchaseLoading, @NonNull RecyclerView productList,
      @NonNull StatusLayout pageState) {
    this.rootView = rootView;
    this.flLoadingPurchase = purchaseLoading;
    this.productList = productList;
    this.productPageState = pageState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_loading_purchase;
      ConstraintLayout purchaseLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (purchaseLoading == null) {
        break missingId;
      }

      id = R.id.lv_loading;
      // This LoadingView and tvPurchase below are checked for presence only; either one missing
      // still aborts the bind.
      LoadingView lvLoading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (lvLoading == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout pageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      AppCompatTextView tvPurchase = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null.
      return new ProductPurchaseBinding((FrameLayout) rootView, purchaseLoading, productList,
          pageState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
