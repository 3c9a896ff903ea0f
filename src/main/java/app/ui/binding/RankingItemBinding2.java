/*
 * Checks a ranking item layout and exposes only its ConstraintLayout root. bind looks up five
 * children in this order: category, cover image, description, name and a top label. It returns a
 * binding only when all five exist. No child reference is kept, so callers reach the children only
 * through the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RankingItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RankingItemBinding2(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingItemBinding2 bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it holds the ID whose view was not
    // found.
    int id;
    missingId: {
      id = R.id.ranking_item_book_category;
      TextView rankingItemBookCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_category);
      if (rankingItemBookCategory == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_cover;
      ShapeableImageView rankingItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_cover);
      if (rankingItemBookCover == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_desc;
      TextView rankingItemBookDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_desc);
      if (rankingItemBookDesc == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_name;
      TextView rankingItemBookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_name);
      if (rankingItemBookName == null) {
        break missingId;
      }

      id = R.id.ranking_item_book_top;
      // A view found under this ID but of another class throws ClassCastException here, not the
      // missing-view NullPointerException.
      AppCompatTextView rankingItemBookTop = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_book_top);
      if (rankingItemBookTop == null) {
        break missingId;
      }

      // The root cast happens last, after all five children are confirmed.
      return new RankingItemBinding2((ConstraintLayout) rootView);
    }
    // Reached only by a break; getResourceName gives the package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
