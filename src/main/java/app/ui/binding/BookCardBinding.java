/*
 * Wraps an inflated book card layout so callers reach its cover image, name text, add button text
 * and title text through typed fields. The static bind method walks the children in a fixed order,
 * finds each by id and casts it. The first child it cannot find ends bind with an exception naming
 * that child's resource, so only a complete set reaches the constructor. getRoot returns the card,
 * which is the same view that was given to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookCardBinding implements ViewBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView addButton;

  @NonNull
  public final AppCompatTextView title;

  public BookCardBinding(@NonNull CardView card, @NonNull AppCompatImageView cover,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView addButton,
      @NonNull AppCompatTextView title) {
    this.card = card;
    this.cover = cover;
    this.name = name;
    this.addButton = addButton;
    this.title = title;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return card;
  }

  @NonNull
  public static BookCardBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.book_cover;
      AppCompatImageView cover = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.book_cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView name = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.book_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.btn_add_library;
      AppCompatTextView addButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_add_library);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      // This child only has to exist: the binding stores the root passed to bind as card, not this
      // match. The root itself must be a CardView, or the cast in the return throws
      // ClassCastException after every lookup has succeeded.
      CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.cardView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title);
      if (title == null) {
        break missingId;
      }

      return new BookCardBinding((CardView) view, cover, name, addButton, title);
    }
    // Reached only through a break. getResourceName turns the numeric id of the failed lookup into
    // its readable resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
