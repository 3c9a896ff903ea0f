/*
 * Binds a store book item under a ConstraintLayout root. bind checks seven children in order: a
 * guideline, then score, tag, category, cover, description and name. It passes the last six to the
 * constructor, which stores them under field names that differ from the IDs. Lookups stop at the
 * first null, and that ID's resource name goes into the NullPointerException. The root is cast
 * only after all seven lookups succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a store book item. The guideline is checked but not stored. categoryNameTv, coverImg,
 * novelIntroTv and bookNameTv come from the store_item_book_* IDs.
 */
public final class StoreBookItemBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * An AppCompatTextView from book_score, unlike the plain TextView fields beside it.
     */
    @NonNull
    public final AppCompatTextView bookScore;

    @NonNull
    public final TextView bookTag;

    @NonNull
    public final TextView categoryNameTv;

    /**
     * A ShapeableImageView, so shape and corner styling is set on this object; bind casts the
     * found view to it.
     */
    @NonNull
    public final ShapeableImageView coverImg;

    @NonNull
    public final TextView novelIntroTv;

    @NonNull
    public final TextView bookNameTv;

    /**
     * Parameter names follow the IDs while the fields use other names, and pairing is by position.
     * Adjacent TextView parameters share a type, so swapped arguments would still compile and
     * would only show text in the wrong view.
     */
    public StoreBookItemBinding3(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView bookScore, @NonNull TextView bookTag,
            @NonNull TextView storeItemBookCategoryName, @NonNull ShapeableImageView storeItemBookCover,
            @NonNull TextView storeItemBookDesc, @NonNull TextView storeItemBookName) {
        this.rootView = rootView;
        this.bookScore = bookScore;
        this.bookTag = bookTag;
        this.categoryNameTv = storeItemBookCategoryName;
        this.coverImg = storeItemBookCover;
        this.novelIntroTv = storeItemBookDesc;
        this.bookNameTv = storeItemBookName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreBookItemBinding3 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The guideline only has to exist; because it is checked first, a layout without it
            // fails before any other child is looked at.
            id = R.id._book_item_2_guideline;
            Guideline bookItemGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bookItemGuideline == null) {
                break missingId;
            }

            id = R.id.book_score;
            AppCompatTextView bookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bookScore == null) {
                break missingId;
            }

            id = R.id.book_tag;
            TextView bookTag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.store_item_book_category_name;
            TextView storeItemBookCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeItemBookCategoryName == null) {
                break missingId;
            }

            id = R.id.store_item_book_cover;
            ShapeableImageView storeItemBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (storeItemBookCover == null) {
                break missingId;
            }

            id = R.id.store_item_book_desc;
            TextView storeItemBookDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeItemBookDesc == null) {
                break missingId;
            }

            id = R.id.store_item_book_name;
            TextView storeItemBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storeItemBookName == null) {
                break missingId;
            }

            // The guideline reference is not passed on.
            return new StoreBookItemBinding3((ConstraintLayout) rootView, bookScore, bookTag,
                    storeItemBookCategoryName, storeItemBookCover, storeItemBookDesc, storeItemBookName);
        }
        // For example, if store_item_book_desc is missing, the four lookups before it succeeded,
        // id holds that ID, the name lookup never runs, and the message names the description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
