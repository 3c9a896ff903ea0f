/*
 * Binds a ranked book row on a ConstraintLayout root: a cover image, name, description, score and
 * a line-limited flow layout. bind finds six children under the given root in a fixed order,
 * including a guideline, and stores five of them; the guideline only has to exist. The first
 * failed lookup ends the search and is reported by its resource name in a NullPointerException.
 * getRoot returns the layout root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RankingBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final LineLimitFlowLayout rankingItemBookFl;

  @NonNull
  public final ShapeableImageView storeBookCover;

  @NonNull
  public final AppCompatTextView storeBookDesc;

  @NonNull
  public final AppCompatTextView storeBookName;

  public RankingBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull LineLimitFlowLayout rankingItemBookFl,
      @NonNull ShapeableImageView storeBookCover, @NonNull AppCompatTextView storeBookDesc,
      @NonNull AppCompatTextView storeBookName) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.rankingItemBookFl = rankingItemBookFl;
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
  public static RankingBookItemBinding bind(@NonNull View rootView) {
    // All the lookups share this one variable. It is overwritten before each one, so when a break
    // jumps out, the last value written is the id that came back null.
    int id;
    // Leaving this block with break skips the return, and the code after it builds the message
    // from id.
    missingId: {
      // The guideline is required for bind to succeed, but it is not kept in a field.
      id = R.id._book_item_4_guideline;
      Guideline bookItem4Guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id._book_item_4_guideline);
      if (bookItem4Guideline == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView bookScore = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_fl;
      LineLimitFlowLayout rankingItemBookFl = (LineLimitFlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_fl);
      if (rankingItemBookFl == null) {
        break missingId;
      }

      // Field names and ids differ here: storeBookCover, storeBookDesc and storeBookName are found
      // under the store_item_book_* ids. A missing one is therefore reported by its id name, for
      // example store_item_book_cover.
      id = R.id.store_item_book_cover;
      ShapeableImageView storeBookCover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_cover);
      if (storeBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      AppCompatTextView storeBookDesc = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_desc);
      if (storeBookDesc == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      AppCompatTextView storeBookName = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.store_item_book_name);
      if (storeBookName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new RankingBookItemBinding((ConstraintLayout) rootView, bookScore, rankingItemBookFl,
          storeBookCover, storeBookDesc, storeBookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
