/*
 * Binds an end-of-book coupon card, whose root is a CardView, to its cover image, book name,
 * button and gems text views. bind checks four child ids in a fixed order and either passes all
 * four views to the constructor or throws. getRoot returns the CardView for callers that attach or
 * show it. Fields are final and set only in the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class EndCouponBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final AppCompatTextView bookName;

  /**
   * Stored under endCouponButton, while the constructor parameter and the local in bind are both
   * called button.
   */
  @NonNull
  public final AppCompatTextView endCouponButton;

  @NonNull
  public final AppCompatTextView gems;

  /**
   * Stores each argument unchanged. No lookups happen here, so passing views in directly skips
   * bind's id checks.
   */
  public EndCouponBinding(@NonNull CardView rootView, @NonNull ShapeableImageView bookCover,
      @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView button,
      @NonNull AppCompatTextView gems) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.endCouponButton = button;
    this.gems = gems;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws on the first child id, in the order below, for which ViewBindings.findChildViewById returns null, so a partly
   * filled binding is never returned.
   */
  @NonNull
  public static EndCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.end_coupon_book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.end_coupon_book_name;
      AppCompatTextView bookName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.end_coupon_button;
      AppCompatTextView button = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.end_coupon_gems;
      AppCompatTextView gems = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (gems == null) {
        break missingId;
      }

      // Casts the root to CardView; a root of another type that has all four ids still fails at
      // this cast.
      return new EndCouponBinding((CardView) rootView, bookCover, bookName, button, gems);
    }
    // Builds the message from the id that caused the break; for example, a missing gems view
    // yields a name ending in id/end_coupon_gems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
