/*
 * Wraps a ConstraintLayout-rooted book row: cover image, name, description, score, state text and
 * a LineLimitFlowLayout. bind looks up the six children in a fixed order and throws naming the
 * first absent one. Otherwise it passes them to the constructor, whose parameter order differs
 * from the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class GenreBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final ShapeableImageView genreItemBookCover;

  @NonNull
  public final TextView genreItemBookDesc;

  @NonNull
  public final TextView genreItemBookName;

  @NonNull
  public final LineLimitFlowLayout searchItemBookFl;

  @NonNull
  public final TextView searchItemBookState;

  /**
   * Parameters run desc, name, state, score, root, flow layout, cover, not field order. Three of
   * them are TextView, so swapping desc, name or state still compiles and silently binds the wrong
   * view to a field.
   */
  public GenreBookItemBinding(@NonNull TextView genreItemBookDesc, @NonNull TextView genreItemBookName,
      @NonNull TextView searchItemBookState, @NonNull AppCompatTextView bookScore,
      @NonNull ConstraintLayout rootView, @NonNull LineLimitFlowLayout searchItemBookFl,
      @NonNull ShapeableImageView genreItemBookCover) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.genreItemBookCover = genreItemBookCover;
    this.genreItemBookDesc = genreItemBookDesc;
    this.genreItemBookName = genreItemBookName;
    this.searchItemBookFl = searchItemBookFl;
    this.searchItemBookState = searchItemBookState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreBookItemBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so on break the exception reports the view that was
    // missing. With book_score present and genre_item_book_cover absent, the message names
    // genre_item_book_cover.
    int id;
    missingId: {
      id = R.id.book_score;
      // A view found under this id but of another class makes the cast throw ClassCastException
      // instead of reaching the missing-view exception.
      AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.genre_item_book_cover;
      ShapeableImageView genreItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.genre_item_book_cover);
      if (genreItemBookCover == null) {
        break missingId;
      }

      id = R.id.genre_item_book_desc;
      TextView genreItemBookDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.genre_item_book_desc);
      if (genreItemBookDesc == null) {
        break missingId;
      }

      id = R.id.genre_item_book_name;
      TextView genreItemBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.genre_item_book_name);
      if (genreItemBookName == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, R.id.search_item_book_fl);
      if (searchItemBookFl == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView searchItemBookState = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_state);
      if (searchItemBookState == null) {
        break missingId;
      }

      // Arguments follow the constructor's own order. The root cast throws ClassCastException if
      // the inflated root is not a ConstraintLayout.
      return new GenreBookItemBinding(genreItemBookDesc, genreItemBookName, searchItemBookState,
          bookScore, (ConstraintLayout) rootView, searchItemBookFl, genreItemBookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
