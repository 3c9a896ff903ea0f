/*
 * Gives typed access to the five views of one trending-book row under a ConstraintLayout root:
 * rank, cover, name, category and score. bind checks for them in that order and throws a
 * NullPointerException naming the first absent id, so a binding exists only when the layout has
 * all five. inflate creates the row and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding for R.layout.home_trending_item_book. */
public final class HomeTrendingItemBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rankTv;

  @NonNull
  public final ShapeableImageView coverIv;

  @NonNull
  public final AppCompatTextView bookNameTv;

  @NonNull
  public final AppCompatTextView categoryTv;

  @NonNull
  public final AppCompatTextView score;

  private HomeTrendingItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView rankTv, @NonNull ShapeableImageView coverIv, @NonNull AppCompatTextView bookNameTv, @NonNull AppCompatTextView categoryTv, @NonNull AppCompatTextView score) {
    this.rootView = rootView;
    this.rankTv = rankTv;
    this.coverIv = coverIv;
    this.bookNameTv = bookNameTv;
    this.categoryTv = categoryTv;
    this.score = score;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTrendingItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied; pass the parent through the
    // other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTrendingItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is carried out by addView rather than by the inflater, so the parent must be
    // non-null when it is true.
    View root = inflater.inflate(R.layout.home_trending_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTrendingItemBookBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // id always holds the id of the most recent lookup, which is the missing one when a break
    // lands after the block.
    missingId: {
      id = R.id.rank_tv;
      AppCompatTextView rankTv = ViewBindings.findChildViewById(rootView, id);
      if (rankTv == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      // A view of another type under cover_iv fails with ClassCastException at this assignment.
      ShapeableImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      AppCompatTextView bookNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.category_tv;
      AppCompatTextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.score;
      AppCompatTextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      return new HomeTrendingItemBookBinding((ConstraintLayout) rootView, rankTv, coverIv, bookNameTv, categoryTv, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example one ending in :id/score when the
    // score view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
