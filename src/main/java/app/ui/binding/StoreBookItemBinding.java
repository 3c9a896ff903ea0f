/*
 * Binds a store book row on a ConstraintLayout root: cover image, name, description, category
 * name, tag and score. bind runs seven lookups under the root in a fixed order, a guideline first,
 * and passes six of the found views to the constructor; the guideline is only checked for
 * presence. If a lookup returns null, the search stops at once and a NullPointerException carries
 * that view's resource name. getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class StoreBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final TextView bookTag;

  /**
   * Found under store_item_book_category_name, so that is the name reported if it is absent.
   */
  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ShapeableImageView storeBookCover;

  @NonNull
  public final TextView storeBookDesc;

  @NonNull
  public final TextView storeBookName;

  public StoreBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull TextView bookTag,
      @NonNull TextView categoryName, @NonNull ShapeableImageView storeBookCover,
      @NonNull TextView storeBookDesc, @NonNull TextView storeBookName) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.bookTag = bookTag;
    this.categoryName = categoryName;
    this.storeBookCover = storeBookCover;
    this.storeBookDesc = storeBookDesc;
    this.storeBookName = storeBookName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup, so after a break it holds the id whose lookup failed, which
    // the message below names.
    int id;
    missingId: {
      // Must exist for bind to succeed, though no field keeps it.
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id._book_item_2_guideline);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      // book_score is the same id that RankingBookItemBinding looks up; each binding searches for
      // it only under its own root.
      id = R.id.book_score;
      AppCompatTextView bookScore = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView bookTag = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_tag);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      TextView categoryName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_category_name);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView storeBookCover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_cover);
      if (storeBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView storeBookDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_desc);
      if (storeBookDesc == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeBookName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_name);
      if (storeBookName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new StoreBookItemBinding((ConstraintLayout) rootView, bookScore, bookTag,
          categoryName, storeBookCover, storeBookDesc, storeBookName);
    }
    // Reached only via break. For example, a root lacking book_tag fails at the third lookup and
    // throws with text ending in id/book_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
