/*
 * Binds one store row, whose root is a ConstraintLayout. bind looks up the title view under the id
 * store_item_title_name, throws a NullPointerException naming that id if it is absent, and
 * otherwise returns a binding that exposes the root and the title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class StoreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the id store_item_title_name, so the field name is shorter than that id.
   */
  @NonNull
  public final TextView titleName;

  public StoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      id = R.id.store_item_title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout.
      return new StoreItemBinding((ConstraintLayout) rootView, titleName);
    }
    // With a single lookup, this always reports the title's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
