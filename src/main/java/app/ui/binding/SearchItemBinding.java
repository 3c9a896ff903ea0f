/*
 * Binds one search result row, whose root is a ConstraintLayout. bind checks the required child
 * ids in order, throws a NullPointerException naming the first one it cannot find, and otherwise
 * builds a binding that exposes the root and the book name text view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView searchItemBookName;

  public SearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchItemBookName) {
    this.rootView = rootView;
    this.searchItemBookName = searchItemBookName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.search_item_book_cover;
      AppCompatImageView searchItemBookCover = ViewBindings.findChildViewById(rootView, id);
      if (searchItemBookCover == null) {
        break missingId;
      }

      id = R.id.search_item_book_name;
      // Checked second, so if both this view and the one above are missing, the error names the
      // earlier id.
      TextView searchItemBookName = ViewBindings.findChildViewById(rootView, id);
      if (searchItemBookName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new SearchItemBinding((ConstraintLayout) rootView, searchItemBookName);
    }
    // Only reached after a break, so the id names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
