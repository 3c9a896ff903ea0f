/*
 * Wraps an inflated chapter-detail layout whose root is a ConstraintLayout, and exposes that root
 * and the latest-chapter text view as final fields. bind casts the root, then looks up two
 * children by ID, but stores only the first. The second child must exist, yet it is dropped after
 * the check. A missing child ends in a NullPointerException that names its resource, and a root of
 * another type ends in a ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookDetailChapterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView latestChapter;

    public BookDetailChapterBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView latestChapter) {
        this.rootView = rootView;
        this.latestChapter = latestChapter;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static BookDetailChapterBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException even when every child is present.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.book_detail_latest_chapter;
            TextView bookDetailLatestChapter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bookDetailLatestChapter == null) {
                break missingId;
            }

            // detail_index_title_tv is checked for presence only; it has no field and is not
            // passed to the constructor.
            id = R.id.detail_index_title_tv;
            TextView detailIndexTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailIndexTitleTv == null) {
                break missingId;
            }

            return new BookDetailChapterBinding(rootLayout, bookDetailLatestChapter);
        }
        // id still holds the lookup that failed. For example, if book_detail_latest_chapter is
        // absent, the break leaves id at that value, and getResourceName turns it into a
        // package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
