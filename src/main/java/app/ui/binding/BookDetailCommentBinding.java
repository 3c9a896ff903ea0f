/*
 * Binds the rating summary block of the book detail comments: the score, score unit, participant
 * count and the show-all container, kept in public final fields. bind checks the views in a set
 * order, throws a NullPointerException carrying the resource name of the first one it cannot find,
 * and otherwise hands them all to the constructor, which stores them for getRoot and callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 图书详情评论。 */
public final class BookDetailCommentBinding implements ViewBinding {
  /**
   * Root of the block, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  /** 全部评论。 */
  @NonNull
  public final LinearLayoutCompat commentAll;

  /** 图书评分。 */
  @NonNull
  public final TextView bookScore;

  /** 图书评分单位。 */
  @NonNull
  public final TextView bookScoreUnit;

  /** 参与人数。 */
  @NonNull
  public final AppCompatTextView peopleCount;

  public BookDetailCommentBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat commentAll, @NonNull TextView bookScore,
      @NonNull TextView bookScoreUnit, @NonNull AppCompatTextView peopleCount) {
    this.root = root;
    this.commentAll = commentAll;
    this.bookScore = bookScore;
    this.bookScoreUnit = bookScoreUnit;
    this.peopleCount = peopleCount;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BookDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_detail_comment_all;
      LinearLayoutCompat commentAll = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.book_detail_comment_all);
      if (commentAll == null) {
        break missingId;
      }

      // The detail_comment_all text must be present for bind to succeed, though only the container
      // above is stored.
      id = R.id.detail_comment_all;
      TextView commentAllText = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_comment_all);
      if (commentAllText == null) {
        break missingId;
      }

      id = R.id.detail_comment_book_score;
      TextView bookScore = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_comment_book_score);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.detail_comment_book_score_unit;
      TextView bookScoreUnit = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_comment_book_score_unit);
      if (bookScoreUnit == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after the first four views are found and before the people count
      // is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.detail_comment_peoples;
      AppCompatTextView peopleCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.detail_comment_peoples);
      if (peopleCount == null) {
        break missingId;
      }

      return new BookDetailCommentBinding(root, commentAll, bookScore,
          bookScoreUnit, peopleCount);
    }
    // Turns the id of the first missing view into its resource name; a missing
    // detail_comment_peoples, for example, yields a message ending in its
    // package:id/detail_comment_peoples name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
