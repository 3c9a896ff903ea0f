/*
 * Binds a LinearLayout that holds five help text views. bind finds each one by ID in the order
 * help, one, three, tips, two, and the constructor takes them in that same order. Because the
 * order is alphabetical by ID, three comes before two. The first missing ID is reported by name
 * through a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class GpSkuTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView skuTipHelp;

  @NonNull
  public final TextView skuTipHelpOne;

  @NonNull
  public final TextView skuTipHelpThree;

  @NonNull
  public final TextView skuTipHelpTips;

  @NonNull
  public final TextView skuTipHelpTwo;

  /**
   * All five parameters are TextView, so the compiler cannot tell them apart. Passing two and
   * three in numeric rather than alphabetical order compiles, but it leaves skuTipHelpThree
   * holding the view for gp_sku_tip_help_two.
   */
  public GpSkuTipBinding(@NonNull LinearLayout root, @NonNull TextView skuTipHelp,
      @NonNull TextView skuTipHelpOne, @NonNull TextView skuTipHelpThree,
      @NonNull TextView skuTipHelpTips, @NonNull TextView skuTipHelpTwo) {
    this.root = root;
    this.skuTipHelp = skuTipHelp;
    this.skuTipHelpOne = skuTipHelpOne;
    this.skuTipHelpThree = skuTipHelpThree;
    this.skuTipHelpTips = skuTipHelpTips;
    this.skuTipHelpTwo = skuTipHelpTwo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GpSkuTipBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // id tracks the lookup in progress, so a break from any step reports that step's ID.
      id = R.id.gp_sku_tip_help;
      TextView skuTipHelp = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_tip_help);
      if (skuTipHelp == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_one;
      TextView skuTipHelpOne = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_tip_help_one);
      if (skuTipHelpOne == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_three;
      TextView skuTipHelpThree = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_tip_help_three);
      if (skuTipHelpThree == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_tips;
      TextView skuTipHelpTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_tip_help_tips);
      if (skuTipHelpTips == null) {
        break missingId;
      }

      id = R.id.gp_sku_tip_help_two;
      TextView skuTipHelpTwo = (TextView) ViewBindings.findChildViewById(rootView, R.id.gp_sku_tip_help_two);
      if (skuTipHelpTwo == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the inflated root has another class.
      return new GpSkuTipBinding((LinearLayout) rootView, skuTipHelp, skuTipHelpOne, skuTipHelpThree,
          skuTipHelpTips, skuTipHelpTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
