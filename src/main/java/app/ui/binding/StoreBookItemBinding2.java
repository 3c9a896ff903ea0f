/*
 * Binds one store book item: a cover image, a name, a category and a tag text, held in public
 * final fields under a ConstraintLayout root. bind checks five child ids in a fixed order,
 * starting with a Guideline. The first id it cannot find ends in a NullPointerException carrying
 * its resource name. Only a complete set reaches the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class StoreBookItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookTag;

  @NonNull
  public final TextView bookCategory;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final TextView bookName;

  /**
   * Stores the references as given; bookTag and bookCategory are both TextViews, so their order in
   * bind's call must match this signature.
   */
  public StoreBookItemBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView bookTag,
      @NonNull TextView bookCategory, @NonNull ShapeableImageView bookCover,
      @NonNull TextView bookName) {
    this.rootView = rootView;
    this.bookTag = bookTag;
    this.bookCategory = bookCategory;
    this.bookCover = bookCover;
    this.bookName = bookName;
  }

  /**
   * Returns the ConstraintLayout root, typed as View to match the interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding2 bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      // Runs only after the guideline check passes; if the guideline were absent, its id would be
      // reported and book_tag would never be looked up.
      id = R.id.book_tag;
      TextView bookTag = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.store_item_book_category;
      TextView bookCategory = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookCategory == null) {
        break missingId;
      }

      // The view under this id must be a ShapeableImageView or a subclass, or the cast throws
      // ClassCastException.
      id = R.id.store_item_book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView bookName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all five lookups succeed.
      return new StoreBookItemBinding2((ConstraintLayout) rootView, bookTag, bookCategory,
          bookCover, bookName);
    }
    // Example: with only store_item_book_name absent, id holds that value and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
