/*
 * Gives typed access to a dialog layout's content text, its title and two button TextViews, all
 * under a ConstraintLayout root. bind looks up the four children by id in a fixed order and
 * constructs the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id; getRoot returns the root view bind was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

public final class DialogBinding implements androidx.viewbinding.ViewBinding {
    /** 根布局 */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 內文 */
    @NonNull
    public final TextView dialogContent;

    @NonNull
    public final TextView leftButton;

    @NonNull
    public final TextView rightButton;

    /** 标题 */
    @NonNull
    public final TextView title;

    /**
     * Takes the views in the same order as the fields and only stores them; bind is what
     * guarantees that they are non-null.
     */
    public DialogBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView dialogContent,
            @NonNull TextView leftButton,
            @NonNull TextView rightButton,
            @NonNull TextView title
    ) {
        this.rootLayout = rootLayout;
        this.dialogContent = dialogContent;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.title = title;
    }

    @Override
    @NonNull public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        int id;
        // Nested null checks stand in for early exits: a failed lookup skips the rest of the block
        // with id set to the id just searched, and control reaches the throw.
        missingId:
        {
            id = R.id.dialog_content;
            TextView dialogContent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dialogContent != null) {
                id = R.id.dialog_left_btn;
                TextView leftButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (leftButton != null) {
                    id = R.id.dialog_right_btn;
                    TextView rightButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (rightButton != null) {
                        id = R.id.dialog_title;
                        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The root cast to ConstraintLayout fails with a ClassCastException if
                            // the dialog layout uses another root type.
                            return new DialogBinding(
                                    (ConstraintLayout) rootView,
                                    dialogContent,
                                    leftButton,
                                    rightButton,
                                    title
                            );
                        }
                    }
                }
            }
        }
        // For example, with the content and the left button present but dialog_right_btn missing,
        // id is still dialog_right_btn here and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
