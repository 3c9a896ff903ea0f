/*
 * Binds a delete-confirmation dialog layout: cancel and delete buttons, a check box and the group
 * that wraps it. bind looks up five ids under the root in a fixed order. It passes four of them,
 * together with the cast root, to the constructor, and throws NullPointerException naming the
 * first id not found. Callers read the public fields after bind returns; no listeners or state are
 * set up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.button.MaterialButton;

public final class LibraryDeleteDialogBinding2 implements androidx.viewbinding.ViewBinding {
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

    /**
     * Arguments are positional: bind passes cancel, check box, group and delete in this order.
     * Swapping the two MaterialButton arguments would still compile but would put the delete
     * button into cancelButton.
     */
    public LibraryDeleteDialogBinding2(@NonNull ConstraintLayout rootView
                                       , @NonNull MaterialButton cancelButton
                                       , @NonNull AppCompatCheckBox checkBox
                                       , @NonNull LinearLayoutCompat checkBoxGroup
                                       , @NonNull MaterialButton deleteButton
    ) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.checkBox = checkBox;
        this.checkBoxGroup = checkBoxGroup;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LibraryDeleteDialogBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Five ids are checked, and the delete hint text must be present as well. Being the last
        // check, the hint is named only when every earlier view was found.
        missingId: {
            id = R.id.dialog_library_cancel;
            MaterialButton dialogLibraryCancel = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogLibraryCancel == null) {
                break missingId;
            }

            id = R.id.dialog_library_check_box;
            AppCompatCheckBox dialogLibraryCheckBox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogLibraryCheckBox == null) {
                break missingId;
            }

            id = R.id.dialog_library_check_box_group;
            LinearLayoutCompat dialogLibraryCheckBoxGroup = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogLibraryCheckBoxGroup == null) {
                break missingId;
            }

            id = R.id.dialog_library_delete;
            MaterialButton dialogLibraryDelete = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogLibraryDelete == null) {
                break missingId;
            }

            id = R.id.dialog_library_delete_hint;
            TextView dialogLibraryDeleteHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogLibraryDeleteHint == null) {
                break missingId;
            }

            return new LibraryDeleteDialogBinding2((ConstraintLayout) rootView
                    , dialogLibraryCancel
                    , dialogLibraryCheckBox
                    , dialogLibraryCheckBoxGroup
                    , dialogLibraryDelete);
        }
        // id holds the failed lookup's id, because each break happens right after the assignment
        // for that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
