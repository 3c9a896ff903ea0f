/*
 * Wraps a ConstraintLayout-rooted search result row: cover, name, intro, state, score and a
 * LineLimitFlowLayout. bind looks up all six in a fixed order and throws a NullPointerException
 * with the resource name of the first absent one. Otherwise it hands them to the constructor in
 * that constructor's own parameter order.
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

public final class SearchBookItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final ShapeableImageView searchItemBookCover;

  @NonNull
  public final LineLimitFlowLayout searchItemBookFl;

  @NonNull
  public final TextView searchItemBookIntro;

  @NonNull
  public final TextView searchItemBookName;

  @NonNull
  public final TextView searchItemBookState;

  /**
   * The parameter order (intro, name, state, score, root, flow layout, cover) does not follow the
   * field order. Intro, name and state are all TextView, so mixing them up compiles but binds the
   * wrong views to the fields.
   */
  public SearchBookItemBinding2(@NonNull TextView searchItemBookIntro,
      @NonNull TextView searchItemBookName, @NonNull TextView searchItemBookState,
      @NonNull AppCompatTextView bookScore, @NonNull ConstraintLayout rootView,
      @NonNull LineLimitFlowLayout searchItemBookFl, @NonNull ShapeableImageView searchItemBookCover) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.searchItemBookCover = searchItemBookCover;
    this.searchItemBookFl = searchItemBookFl;
    this.searchItemBookIntro = searchItemBookIntro;
    this.searchItemBookName = searchItemBookName;
    this.searchItemBookState = searchItemBookState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBookItemBinding2 bind(@NonNull View rootView) {
    // id is overwritten before every lookup, so after a break it holds the failing view's id. For
    // example, with book_score and search_item_book_cover found but search_item_book_fl missing,
    // the message names search_item_book_fl.
    int id;
    missingId: {
      id = R.id.book_score;
      AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.search_item_book_cover;
      // Each cast relies on the layout: a view carrying this id but of another class throws
      // ClassCastException rather than reaching the missing-id branch.
      ShapeableImageView searchItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_cover);
      if (searchItemBookCover == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) ViewBindings.findChildViewById(rootView, R.id.search_item_book_fl);
      if (searchItemBookFl == null) {
        break missingId;
      }

      id = R.id.search_item_book_intro;
      TextView searchItemBookIntro = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_intro);
      if (searchItemBookIntro == null) {
        break missingId;
      }

      id = R.id.search_item_book_name;
      TextView searchItemBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_name);
      if (searchItemBookName == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView searchItemBookState = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_item_book_state);
      if (searchItemBookState == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's root is not a ConstraintLayout, which
      // can only happen after every child was found.
      return new SearchBookItemBinding2(searchItemBookIntro, searchItemBookName,
          searchItemBookState, bookScore, (ConstraintLayout) rootView, searchItemBookFl,
          searchItemBookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
