/*
 * Binds a description block rooted at a ConstraintLayout: bind looks up four children by id, keeps
 * the FolderTextView and the arrow ImageView, and casts the root. A missing child ends in a
 * NullPointerException naming its id, and a wrong view type for a child or for the root fails its
 * cast with ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.FolderTextView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BookDetailDescBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final FolderTextView descText;

  public BookDetailDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull FolderTextView descText, @NonNull ImageView arrowView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.descText = descText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailDescBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // The block is left either by the return at its end or by a break, and every break falls
    // through to the throw below. The error therefore names the first id that was missing, even
    // when later ones are missing too.
    missingId: {
      id = R.id.book_detail_desc;
      FolderTextView bookDetailDesc = (FolderTextView) ViewBindings.findChildViewById(rootView, R.id.book_detail_desc);
      if (bookDetailDesc == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_arrow;
      ImageView bookDetailDescArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.book_detail_desc_arrow);
      if (bookDetailDescArrow == null) {
        break missingId;
      }

      // The book_detail_desc_ctl and book_detail_desc_title lookups only decide success: bind
      // throws if either is absent, but neither view is stored.
      id = R.id.book_detail_desc_ctl;
      ConstraintLayout bookDetailDescCtl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.book_detail_desc_ctl);
      if (bookDetailDescCtl == null) {
        break missingId;
      }

      id = R.id.book_detail_desc_title;
      TextView bookDetailDescTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.book_detail_desc_title);
      if (bookDetailDescTitle == null) {
        break missingId;
      }

      return new BookDetailDescBinding((ConstraintLayout) rootView, bookDetailDesc,
          bookDetailDescArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
