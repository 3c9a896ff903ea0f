/*
 * Binds a story rating row: a ConstraintLayout root with an emoji image and a StarView rating.
 * bind requires both children by id and throws a NullPointerException naming the first one absent,
 * but keeps only the rating view and the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.StarView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class StoryRatingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Filled from story_development_rating, which bind looks up after the emoji.
   */
  @NonNull
  public final StarView ratingView;

  public StoryRatingBinding(@NonNull ConstraintLayout rootLayout, @NonNull StarView ratingView) {
    this.rootLayout = rootLayout;
    this.ratingView = ratingView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StoryRatingBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.story_development_emoji;
      // The emoji image is checked for presence and type only. No field stores it, so callers that
      // need it must find it through the root.
      AppCompatImageView emojiView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.story_development_emoji);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.story_development_rating;
      StarView ratingView = (StarView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.story_development_rating);
      if (ratingView == null) {
        break missingId;
      }

      return new StoryRatingBinding((ConstraintLayout) view, ratingView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
