/*
 * Gives typed access to a dialog layout with a ConstraintLayout root: two MaterialButtons, an
 * AppCompatCheckBox, a LinearLayoutCompat and a hint text view. bind fetches the five views by
 * their dialog_library_ IDs in a fixed order. It either builds the binding from all of them or
 * throws a NullPointerException naming the first absent ID. The fields are final, so a binding
 * stays tied to the view tree it was created from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.button.MaterialButton;

public final class LibraryDeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayoutCompat checkBoxGroup;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView deleteHint;

  /**
   * cancelButton and deleteButton have the same type, so their positions are the only guard
   * against swapping them. bind passes the dialog_library_cancel view first and the
   * dialog_library_delete view fourth.
   */
  public LibraryDeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull LinearLayoutCompat checkBoxGroup, @NonNull MaterialButton deleteButton,
      @NonNull TextView deleteHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.checkBoxGroup = checkBoxGroup;
    this.deleteButton = deleteButton;
    this.deleteHint = deleteHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_library_cancel;
      MaterialButton dialogLibraryCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_cancel);
      if (dialogLibraryCancel == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box;
      AppCompatCheckBox dialogLibraryCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.dialog_library_check_box);
      if (dialogLibraryCheckBox == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box_group;
      LinearLayoutCompat dialogLibraryCheckBoxGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.dialog_library_check_box_group);
      if (dialogLibraryCheckBoxGroup == null) {
        break missingId;
      }

      // This lookup runs before the hint lookup. If both IDs are missing, the error names
      // dialog_library_delete, because the first failing lookup ends the search.
      id = R.id.dialog_library_delete;
      MaterialButton dialogLibraryDelete = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.dialog_library_delete);
      if (dialogLibraryDelete == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete_hint;
      TextView dialogLibraryDeleteHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_library_delete_hint);
      if (dialogLibraryDeleteHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new LibraryDeleteDialogBinding((ConstraintLayout) rootView, dialogLibraryCancel,
          dialogLibraryCheckBox, dialogLibraryCheckBoxGroup, dialogLibraryDelete,
          dialogLibraryDeleteHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
