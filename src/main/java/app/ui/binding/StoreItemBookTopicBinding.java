/*
 * Binds a book topic card whose root is a MaterialCardView, holding a cover image and an
 * IconTextView for the topic name; bind finds the cover, then the name, and throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.IconTextView;

public final class StoreItemBookTopicBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final IconTextView topicName;

  public StoreItemBookTopicBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView cover, @NonNull IconTextView topicName) {
    this.rootView = rootView;
    this.cover = cover;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBookTopicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, which is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.store_item_book_topic_cover;
      ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.store_item_book_topic_name;
      // A view with this ID that is not an IconTextView makes the cast throw ClassCastException
      // before the null check runs.
      IconTextView topicName = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new StoreItemBookTopicBinding((MaterialCardView) rootView, cover, topicName);
    }
    // The resource name is resolved through the root's Resources, so the message names the ID
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
