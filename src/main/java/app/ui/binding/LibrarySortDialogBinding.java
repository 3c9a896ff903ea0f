/*
 * Holds typed references to a sort dialog's view tree whose root is a ConstraintLayout. The static
 * bind method checks that each expected child exists under a given root, then builds an instance
 * holding only the root and its radio group. Callers read the public fields after bind returns,
 * and getRoot returns that same root to satisfy the view-binding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class LibrarySortDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RadioGroup sortGroup;

    /**
     * Stores both references as given, with no checks; bind is the path that verifies they exist.
     */
    public LibrarySortDialogBinding(@NonNull ConstraintLayout rootLayout,
                                     @NonNull RadioGroup sortGroup) {
      this.rootLayout = rootLayout;
      this.sortGroup = sortGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
      return rootLayout;
    }

    /**
     * Returns only if all five child ids resolve under rootView and the root is a
     * ConstraintLayout. The first absent child stops the search, and its id becomes the exception
     * message. The three radio buttons and the title must be present for bind to succeed, but only
     * the group is kept in the binding.
     */
    @NonNull
    public static LibrarySortDialogBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; id names the one reported when a lookup fails.
      int id;
      missingId: {
        // id is assigned before each lookup, so the throw below names the child that failed rather
        // than the one checked before it.
        id = R.id.dialog_library_more_default;
        RadioButton dialogLibraryMoreDefault = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_more_default);
        if (dialogLibraryMoreDefault == null) {
          break missingId;
        }

        id = R.id.dialog_library_more_recent_reading;
        RadioButton dialogLibraryMoreRecentReading = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_more_recent_reading);
        if (dialogLibraryMoreRecentReading == null) {
          break missingId;
        }

        id = R.id.dialog_library_more_time_updated;
        RadioButton dialogLibraryMoreTimeUpdated = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_more_time_updated);
        if (dialogLibraryMoreTimeUpdated == null) {
          break missingId;
        }

        id = R.id.dialog_library_sort;
        RadioGroup sortGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.dialog_library_sort);
        if (sortGroup == null) {
          break missingId;
        }

        // This cast runs before the title lookup, so a root of the wrong class throws
        // ClassCastException even when title_tips is also missing.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        id = R.id.title_tips;
        TextView titleTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_tips);
        if (titleTips == null) {
          break missingId;
        }

        return new LibrarySortDialogBinding(rootLayout, sortGroup);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
