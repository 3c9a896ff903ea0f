/*
 * Binds a list item layout whose root is a FrameLayout. bind checks seven ids in order and keeps
 * four TextViews, for the badge, the original price, the price and the title. The first id that
 * cannot be found is named in a NullPointerException, and success also requires the root to be a
 * FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VipSkuItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView itemProductBadge;

  @NonNull
  public final TextView vipSkuOriginPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * The parameter names itemBadge and originalPrice differ from the fields they fill,
   * itemProductBadge and vipSkuOriginPrice. All four non-root parameters are TextView, so only
   * position keeps them apart.
   */
  public VipSkuItemBinding(@NonNull FrameLayout rootView, @NonNull TextView itemBadge,
      @NonNull TextView originalPrice, @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.itemProductBadge = itemBadge;
    this.vipSkuOriginPrice = originalPrice;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the FrameLayout stored by the constructor, which bind supplies as the very view it
    // was given.
    return rootView;
  }

  @NonNull
  public static VipSkuItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // cl_1, price_view and tv_join must exist for bind to return, but none of the three is
      // passed to the constructor.
      id = R.id.cl_1;
      ConstraintLayout cl1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_1);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.item_product_badge;
      TextView itemProductBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_product_badge);
      if (itemProductBadge == null) {
        break missingId;
      }

      id = R.id.price_view;
      LinearLayout priceView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.price_view);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_join);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.vip_sku_origin_price;
      TextView vipSkuOriginPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.vip_sku_origin_price);
      if (vipSkuOriginPrice == null) {
        break missingId;
      }

      id = R.id.vip_sku_price;
      TextView vipSkuPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.vip_sku_price);
      if (vipSkuPrice == null) {
        break missingId;
      }

      id = R.id.vip_sku_title;
      TextView vipSkuTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.vip_sku_title);
      if (vipSkuTitle == null) {
        break missingId;
      }

      // itemProductBadge is item_product_badge, vipSkuOriginPrice is vip_sku_origin_price, price is
      // vip_sku_price and title is vip_sku_title. The last three are all TextView, so their order
      // is not checked by the compiler.
      return new VipSkuItemBinding((FrameLayout) rootView, itemProductBadge, vipSkuOriginPrice,
          vipSkuPrice, vipSkuTitle);
    }
    // Reached only through a break. For a layout missing both price_view and vip_sku_title, the
    // message names price_view, the earlier of the two in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
