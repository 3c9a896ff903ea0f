/*
 * Holds typed references to one entry of the language selection list. bind finds the check image
 * and the text by ID, throws a NullPointerException naming the first one not found, and otherwise
 * stores both with the root in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

/**
 * <p>
 * 语言设置
 * <p>
 *
 */

public final class LanguageSelectItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.language_select_item_check.
     */
    @NonNull
    public final ImageView check;

    /**
     * Filled from R.id.language_select_item_text.
     */
    @NonNull
    public final TextView text;

    public LanguageSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
                                     @NonNull TextView text) {
        this.root = rootView;
        this.check = check;
        this.text = text;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static LanguageSelectItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.language_select_item_check;
            ImageView check = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.language_select_item_text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new LanguageSelectItemBinding((ConstraintLayout) rootView, check, text);
        }
        // id still holds the failed lookup, so a missing text view gives a message ending in
        // "id/language_select_item_text".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
