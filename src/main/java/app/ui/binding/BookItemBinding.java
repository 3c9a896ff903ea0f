/*
 * Holds typed references to the views of a book item whose root is a ConstraintLayout. The static
 * bind method looks up each required child by id under a given root, then passes the found views
 * to the constructor. getRoot hands back that root so it can be attached to a parent. The object
 * only stores references, so each newly inflated view needs its own bind call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class BookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookAddText;

  @NonNull
  public final ImageView bookItemCover;

  @NonNull
  public final TextView bookItemName;

  public BookItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookAddText,
      @NonNull ImageView bookItemCover, @NonNull TextView bookItemName) {
    this.rootView = rootView;
    this.bookAddText = bookAddText;
    this.bookItemCover = bookItemCover;
    this.bookItemName = bookItemName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a failed lookup is named in the message below.
    // For example, if book_image_card is absent, id stays at R.id.book_image_card and the thrown
    // text ends with a name such as <package>:id/book_image_card.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. The lookups run in a fixed order, so only the first absent view is reported.
    missingId: {
      id = R.id.book_add_text;
      TextView bookAddText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_add_text);
      if (bookAddText == null) {
        break missingId;
      }

      // The card, category and star views must be present for bind to succeed, but they are not
      // stored in any field.
      id = R.id.book_image_card;
      CardView bookImageCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_image_card);
      if (bookImageCard == null) {
        break missingId;
      }

      id = R.id.book_item_category;
      TextView bookItemCategory = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_item_category);
      if (bookItemCategory == null) {
        break missingId;
      }

      id = R.id.book_item_cover;
      ImageView bookItemCover = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_item_cover);
      if (bookItemCover == null) {
        break missingId;
      }

      id = R.id.book_item_name;
      TextView bookItemName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_item_name);
      if (bookItemName == null) {
        break missingId;
      }

      id = R.id.book_item_star;
      TextView bookItemStar = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.book_item_star);
      if (bookItemStar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookItemBinding((ConstraintLayout) rootView, bookAddText, bookItemCover,
          bookItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
