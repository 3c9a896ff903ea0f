/*
 * Holds the views of a book action panel in public final fields set once by the constructor: a
 * cover, title and four other text views, plus five IconTextView actions. bind fetches all eleven
 * children from the given root in a fixed order and builds the object only when each is found.
 * Otherwise it throws a NullPointerException naming the first missing id. getRoot hands back the
 * stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.IconTextView;

public final class BookActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconTextView actionCatalog;

  @NonNull
  public final IconTextView actionDelete;

  @NonNull
  public final IconTextView actionDetail;

  @NonNull
  public final IconTextView actionMoveOut;

  @NonNull
  public final IconTextView actionMoveTo;

  @NonNull
  public final TextView bookClass;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final TextView bookLatestReading;

  @NonNull
  public final TextView bookSerialStatus;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView readNow;

  /**
   * Ten of the eleven view parameters are IconTextView or TextView, so a swapped pair would still
   * compile; bind passes them positionally, and any reordering here must be mirrored in that call.
   */
  public BookActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView actionCatalog, @NonNull IconTextView actionDelete,
      @NonNull IconTextView actionDetail, @NonNull IconTextView actionMoveOut,
      @NonNull IconTextView actionMoveTo, @NonNull TextView bookClass,
      @NonNull ShapeableImageView bookCover, @NonNull TextView bookLatestReading,
      @NonNull TextView bookSerialStatus, @NonNull TextView bookTitle, @NonNull TextView readNow) {
    this.rootView = rootView;
    this.actionCatalog = actionCatalog;
    this.actionDelete = actionDelete;
    this.actionDetail = actionDetail;
    this.actionMoveOut = actionMoveOut;
    this.actionMoveTo = actionMoveTo;
    this.bookClass = bookClass;
    this.bookCover = bookCover;
    this.bookLatestReading = bookLatestReading;
    this.bookSerialStatus = bookSerialStatus;
    this.bookTitle = bookTitle;
    this.readNow = readNow;
  }

  /**
   * Returns the same ConstraintLayout given to the constructor, typed as View to match the
   * interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookActionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the code after the labelled block can report which view
    // was missing.
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      id = R.id.action_book_catelog;
      IconTextView actionCatalog = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionCatalog == null) {
        break missingId;
      }

      // Each step sets id before its lookup; if the assignment came after the null check, a
      // failure would report the previous view's id instead.
      id = R.id.action_book_delete;
      IconTextView actionDelete = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_book_detail;
      IconTextView actionDetail = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionDetail == null) {
        break missingId;
      }

      id = R.id.action_book_move_out;
      IconTextView actionMoveOut = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionMoveOut == null) {
        break missingId;
      }

      id = R.id.action_book_move_to;
      IconTextView actionMoveTo = (IconTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionMoveTo == null) {
        break missingId;
      }

      id = R.id.book_class;
      TextView bookClass = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookClass == null) {
        break missingId;
      }

      // The cast requires the view under this id to be a ShapeableImageView or a subclass; a plain
      // ImageView there would throw ClassCastException rather than the missing-view error.
      id = R.id.book_cover;
      ShapeableImageView bookCover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_latest_reading;
      TextView bookLatestReading = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookLatestReading == null) {
        break missingId;
      }

      id = R.id.book_serial_status;
      TextView bookSerialStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookSerialStatus == null) {
        break missingId;
      }

      id = R.id.book_title;
      TextView bookTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.read_now;
      TextView readNow = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (readNow == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after all eleven lookups have passed; a
      // root of another type throws ClassCastException here.
      return new BookActionBinding((ConstraintLayout) rootView, actionCatalog, actionDelete,
          actionDetail, actionMoveOut, actionMoveTo, bookClass, bookCover, bookLatestReading,
          bookSerialStatus, bookTitle, readNow);
    }
    // Example: if read_now is the only absent view, every earlier lookup passes, id still equals
    // R.id.read_now, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
