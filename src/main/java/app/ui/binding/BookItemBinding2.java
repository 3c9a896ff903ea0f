/*
 * Holds typed references to the views of one book item so callers reach them without repeated
 * lookups. The static bind method is the entry point: it looks up each required child of an
 * inflated root by id, stops at the first one it cannot find and throws naming that id, and
 * otherwise builds the binding around the root. The constructor only stores what it is given, so
 * the non-null fields are guaranteed only for instances made by bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class BookItemBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView addText;

    @NonNull
    public final LineLimitFlowLayout category;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView name;

    @NonNull
    public final AppCompatTextView score;

    @NonNull
    public final TextView state;

    public BookItemBinding2(@NonNull final ConstraintLayout root, @NonNull final TextView addText,
            @NonNull final LineLimitFlowLayout category, @NonNull final ShapeableImageView cover,
            @NonNull final TextView desc, @NonNull final TextView name,
            @NonNull final AppCompatTextView score, @NonNull final TextView state) {
        this.root = root;
        this.addText = addText;
        this.category = category;
        this.cover = cover;
        this.desc = desc;
        this.name = name;
        this.score = score;
        this.state = state;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static BookItemBinding2 bind(@NonNull View rootView) {
        // Set before every lookup so that, after a break, it holds the id of the view that was
        // missing.
        int id;
        // Any failed lookup breaks out of this labeled block to the throw below; reaching the
        // return means all seven views were found.
        missingId:
        {
            id = R.id.book_add_text;
            // A view with this id but of another class fails the cast with ClassCastException
            // instead of raising the missing-view error.
            TextView addText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.home_item_book_category;
            LineLimitFlowLayout category = (LineLimitFlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (category == null) {
                break missingId;
            }

            id = R.id.home_item_book_cover;
            ShapeableImageView cover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.home_item_book_desc;
            TextView desc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.home_item_book_name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.home_item_book_score;
            AppCompatTextView score = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (score == null) {
                break missingId;
            }

            id = R.id.search_item_book_state;
            TextView state = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            // The root is cast too, so a root that is not a ConstraintLayout throws
            // ClassCastException, and only after all lookups have succeeded.
            return new BookItemBinding2((ConstraintLayout) rootView, addText, category, cover, desc,
                    name, score, state);
        }
        // Example: if home_item_book_cover is absent, id still equals that id when the block is
        // left, and the message ends with its resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
