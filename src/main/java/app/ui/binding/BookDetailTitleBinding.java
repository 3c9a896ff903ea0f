/*
 * Binds the book-detail title layout. bind finds the single TextView item_book_detail_title under
 * the given root and wraps it, with the root cast to ConstraintLayout, in an immutable holder
 * whose getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookDetailTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    public BookDetailTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailTitleBinding bind(@NonNull View rootView) {
        // The required child is looked up; if it is missing, it is reported by its ID.
        int id;
        missingId: {
            id = R.id.item_book_detail_title;
            TextView itemBookDetailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemBookDetailTitle == null) {
                break missingId;
            }

            // The cast happens only after the lookup succeeds, so a missing child is reported
            // before a wrong root type would be.
            return new BookDetailTitleBinding((ConstraintLayout) rootView, itemBookDetailTitle);
        }
        // Only one lookup exists here, so id is always item_book_detail_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
