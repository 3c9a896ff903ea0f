/*
 * Binds a payment banner layout: a ConstraintLayout root holding one ShapeableImageView banner.
 * bind finds the banner by its id and throws a NullPointerException naming that id if it is
 * absent. Otherwise it casts the root and builds the binding, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class PaymentBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ShapeableImageView banner;

  public PaymentBannerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ShapeableImageView banner) {
    this.rootLayout = rootLayout;
    this.banner = banner;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PaymentBannerBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Assigning id before the lookup is what lets the exception after the block report this
      // resource name when the banner is not found.
      id = R.id.payment_act_operation_banner;
      ShapeableImageView banner = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.payment_act_operation_banner);
      if (banner == null) {
        break missingId;
      }

      return new PaymentBannerBinding((ConstraintLayout) view, banner);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
