/*
 * Binds a book recommendation card: a ConstraintLayout root with a category, a name, a cover
 * image, a StarView rating, a chapter LinearLayout, a chapter title and PlainTextView chapter
 * content. bind walks nine IDs in a fixed order, including two Barrier views that must exist but
 * are not kept. It passes the seven kept children to the constructor. The first ID not found is
 * reported in a NullPointerException, and a view of the wrong class fails its cast instead.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.bookdetail.StarView;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import group.deny.reader.widget.PlainTextView;

public final class RecommendBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView category;

  /**
   * The chapter LinearLayout is stored apart from the chapter title and content views, each of
   * which has its own field.
   */
  @NonNull
  public final LinearLayout chapterLayout;

  @NonNull
  public final PlainTextView chapterContent;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final StarView rating;

  /**
   * Parameters follow the field order, and bind passes the children in that same order; adding a
   * view means changing the fields, this constructor and the call in bind together.
   */
  public RecommendBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView category,
      @NonNull LinearLayout chapterLayout, @NonNull PlainTextView chapterContent,
      @NonNull TextView chapterTitle, @NonNull ShapeableImageView cover, @NonNull TextView name,
      @NonNull StarView rating) {
    this.rootView = rootView;
    this.category = category;
    this.chapterLayout = chapterLayout;
    this.chapterContent = chapterContent;
    this.chapterTitle = chapterTitle;
    this.cover = cover;
    this.name = name;
    this.rating = rating;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookBinding bind(@NonNull View rootView) {
    // id holds the ID of the current lookup, and a break leaves it at the failing one; with the
    // first barrier present but the category missing, the message names recommend_book_category.
    int id;
    missingId: {
      // Barriers are layout helpers of ConstraintLayout. The barrier is looked up only to require
      // that the layout contains it, and is then dropped.
      id = R.id.recommend_book_barrier;
      @SuppressWarnings("unused")
      Barrier recommendBookBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.recommend_book_barrier);
      if (recommendBookBarrier == null) {
        break missingId;
      }

      id = R.id.recommend_book_category;
      TextView category = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_category);
      if (category == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter;
      LinearLayout chapterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.recommend_book_chapter);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter_content;
      PlainTextView chapterContent = (PlainTextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_chapter_content);
      if (chapterContent == null) {
        break missingId;
      }

      id = R.id.recommend_book_chapter_title;
      TextView chapterTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_chapter_title);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.recommend_book_cover;
      ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_cover);
      if (cover == null) {
        break missingId;
      }

      // This second barrier is also required but not kept.
      id = R.id.recommend_book_cover_barrier;
      @SuppressWarnings("unused")
      Barrier recommendBookCoverBarrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.recommend_book_cover_barrier);
      if (recommendBookCoverBarrier == null) {
        break missingId;
      }

      id = R.id.recommend_book_name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.recommend_book_rating;
      // StarView is a custom class, so any other view type under this ID throws
      // ClassCastException.
      StarView rating = (StarView) ViewBindings.findChildViewById(rootView, R.id.recommend_book_rating);
      if (rating == null) {
        break missingId;
      }

      // Arguments follow the lookup order with the two barriers left out, which matches the
      // constructor's parameter order.
      return new RecommendBookBinding((ConstraintLayout) rootView, category, chapterLayout,
          chapterContent, chapterTitle, cover, name, rating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
