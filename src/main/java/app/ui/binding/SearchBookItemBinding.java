/*
 * Binds a search result row: a cover image, name, description, state and score texts, and a flow
 * layout of tags under a ConstraintLayout root. bind checks six ids in alphabetical order and
 * throws a NullPointerException naming the first one absent. When all six are found, it passes
 * them together with the cast root to a constructor whose parameter order differs from the field
 * order.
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

public final class SearchBookItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Comes from book_score, the only id in this layout without the search_item_ prefix.
     */
    @NonNull
    public final AppCompatTextView bookScore;
    @NonNull
    public final ShapeableImageView bookCover;
    @NonNull
    public final TextView bookDesc;
    @NonNull
    public final LineLimitFlowLayout bookTags;
    @NonNull
    public final TextView bookName;
    @NonNull
    public final TextView bookState;

    /**
     * The parameter order differs from the field order: desc, name, state, score, root, tags,
     * cover. Three TextView parameters sit side by side, so a reordering in bind would compile yet
     * put, for example, the name into bookDesc.
     */
    public SearchBookItemBinding(@NonNull TextView bookDesc
                                  , @NonNull TextView bookName
                                  , @NonNull TextView bookState
                                  , @NonNull AppCompatTextView bookScore
                                  , @NonNull ConstraintLayout rootView
                                  , @NonNull LineLimitFlowLayout bookTags
                                  , @NonNull ShapeableImageView bookCover
    ) {
        this.rootView = rootView;
        this.bookScore = bookScore;
        this.bookCover = bookCover;
        this.bookDesc = bookDesc;
        this.bookTags = bookTags;
        this.bookName = bookName;
        this.bookState = bookState;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBookItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The lookups run score, cover, desc, tags, name, state. With cover and name both missing,
        // the message names search_item_book_cover.
        missingId: {
            id = R.id.book_score;
            AppCompatTextView bookScore = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookScore == null) {
                break missingId;
            }

            id = R.id.search_item_book_cover;
            ShapeableImageView searchItemBookCover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchItemBookCover == null) {
                break missingId;
            }

            id = R.id.search_item_book_desc;
            TextView searchItemBookDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchItemBookDesc == null) {
                break missingId;
            }

            id = R.id.search_item_book_fl;
            LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchItemBookFl == null) {
                break missingId;
            }

            id = R.id.search_item_book_name;
            TextView searchItemBookName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchItemBookName == null) {
                break missingId;
            }

            id = R.id.search_item_book_state;
            TextView searchItemBookState = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchItemBookState == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order: searchItemBookDesc
            // comes first and the cast root fifth.
            return new SearchBookItemBinding(searchItemBookDesc
                    , searchItemBookName
                    , searchItemBookState
                    , bookScore
                    , (ConstraintLayout) rootView
                    , searchItemBookFl
                    , searchItemBookCover);
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
