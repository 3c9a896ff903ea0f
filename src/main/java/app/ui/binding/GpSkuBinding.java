/*
 * Binds a LinearLayout row for one purchasable item that holds caption, price, title and badge
 * text views. bind looks up the four children by ID, throws with the name of the first one
 * missing, and otherwise returns a binding that keeps all four plus the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class GpSkuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView gpSkuCaption;

  @NonNull
  public final TextView skuPrice;

  @NonNull
  public final TextView skuTitle;

  @NonNull
  public final TextView itemProductBadge;

  /**
   * The skuCaption parameter lands in the gpSkuCaption field, so that field keeps the gp prefix of
   * its ID while the price and title fields drop it. All four texts share the TextView type, so
   * swapped arguments still compile but bind the wrong views.
   */
  public GpSkuBinding(@NonNull LinearLayout root, @NonNull TextView skuCaption,
      @NonNull TextView skuPrice, @NonNull TextView skuTitle, @NonNull TextView itemProductBadge) {
    this.root = root;
    this.gpSkuCaption = skuCaption;
    this.skuPrice = skuPrice;
    this.skuTitle = skuTitle;
    this.itemProductBadge = itemProductBadge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GpSkuBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.gp_sku_caption;
      TextView skuCaption = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_caption);
      if (skuCaption == null) {
        break missingId;
      }

      // gp_sku_price and gp_sku_title map to skuPrice and skuTitle; if the caption was found but
      // this lookup fails, the error names gp_sku_price.
      id = R.id.gp_sku_price;
      TextView skuPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_price);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.gp_sku_title;
      TextView skuTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_title);
      if (skuTitle == null) {
        break missingId;
      }

      id = R.id.item_product_badge;
      TextView itemProductBadge = (TextView) ViewBindings.findChildViewById(rootView, R.id.item_product_badge);
      if (itemProductBadge == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups pass; a layout with another
      // root class throws ClassCastException here.
      return new GpSkuBinding((LinearLayout) rootView, skuCaption, skuPrice, skuTitle,
          itemProductBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
