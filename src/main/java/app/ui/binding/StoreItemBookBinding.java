/*
 * Binds a bookstore list item with a tag label, cover image and title under a ConstraintLayout
 * root. bind finds the three children in order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 书城书籍条目。 */
public final class StoreItemBookBinding implements ViewBinding {
  /**
   * Item root passed to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  /** 书籍标签。 */
  @NonNull
  public final TextView tag;

  /** 书籍封面。 */
  @NonNull
  public final ShapeableImageView cover;

  /** 书籍名称。 */
  @NonNull
  public final TextView name;

  public StoreItemBookBinding(@NonNull ConstraintLayout root, @NonNull TextView tag,
      @NonNull ShapeableImageView cover, @NonNull TextView name) {
    this.root = root;
    this.tag = tag;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static StoreItemBookBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tag, cover, name; id is assigned before each so a break leaves it on the missing
    // view.
    missingId: {
      id = R.id.book_tag;
      TextView bookTag = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_tag);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.store_item_book_cover);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView bookName = (TextView) ViewBindings.findChildViewById(rootView, R.id.store_item_book_name);
      if (bookName == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found.
      return new StoreItemBookBinding((ConstraintLayout) rootView, bookTag, bookCover, bookName);
    }
    // Example: a missing store_item_book_cover gives a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
