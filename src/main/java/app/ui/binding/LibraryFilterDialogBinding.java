/*
 * Wraps a ConstraintLayout-rooted filter dialog whose RadioGroup is the one view the binding
 * exposes. bind also requires two RadioButtons and a title text. It checks all four views in order
 * and throws at the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class LibraryFilterDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup dialogLibraryFilter;

  public LibraryFilterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup dialogLibraryFilter) {
    this.rootView = rootView;
    this.dialogLibraryFilter = dialogLibraryFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFilterDialogBinding bind(@NonNull View rootView) {
    // If the RadioGroup is present but dialog_library_more_updated_today is not, id still holds
    // that button's id at the break, and the exception names it.
    int id;
    missingId: {
      id = R.id.dialog_library_filter;
      RadioGroup dialogLibraryFilter = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.dialog_library_filter);
      if (dialogLibraryFilter == null) {
        break missingId;
      }

      // The two buttons and the title are looked up to confirm the layout contains them. bind
      // fails if any is missing, but the binding keeps none of them in a field.
      id = R.id.dialog_library_more_all;
      RadioButton dialogLibraryMoreAll = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_more_all);
      if (dialogLibraryMoreAll == null) {
        break missingId;
      }

      id = R.id.dialog_library_more_updated_today;
      RadioButton dialogLibraryMoreUpdatedToday = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_more_updated_today);
      if (dialogLibraryMoreUpdatedToday == null) {
        break missingId;
      }

      id = R.id.title_tips;
      TextView titleTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_tips);
      if (titleTips == null) {
        break missingId;
      }

      return new LibraryFilterDialogBinding((ConstraintLayout) rootView, dialogLibraryFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
