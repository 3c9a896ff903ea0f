/*
 * Binds a ranking-list book item under a ConstraintLayout root: an add_on_icon TextView, a
 * FrameLayout card, a ShapeableImageView cover and a title text. bind looks up the four children
 * in a fixed order and builds the binding only when every one is found; otherwise the first
 * missing id is named in a NullPointerException. getRoot returns the root that was given to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class RankingBookItemBinding2 implements androidx.viewbinding.ViewBinding {
    /** 根布局*/
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as TextView, so the add_on_icon view in the layout must be a TextView or one of its
     * subclasses.
     */
    @NonNull
    public final TextView addOnIcon;

    /** 卡片佈局*/
    @NonNull
    public final FrameLayout cardView;

    /** 圖書封面 */
    @NonNull
    public final ShapeableImageView bookCover;

    /** 圖書標題 */
    @NonNull
    public final TextView bookTitle;

    public RankingBookItemBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView addOnIcon,
            @NonNull FrameLayout cardView,
            @NonNull ShapeableImageView bookCover,
            @NonNull TextView bookTitle
    ) {
        this.rootLayout = rootLayout;
        this.addOnIcon = addOnIcon;
        this.cardView = cardView;
        this.bookCover = bookCover;
        this.bookTitle = bookTitle;
    }

    @Override
    @NonNull public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RankingBookItemBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.add_on_icon;
            TextView addOnIcon = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addOnIcon != null) {
                id = R.id.cardView;
                // The card must be a FrameLayout or a subclass of it; any other view type under
                // this id fails this cast.
                FrameLayout cardView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (cardView != null) {
                    id = R.id.item_ranking_book_cover;
                    ShapeableImageView bookCover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (bookCover != null) {
                        id = R.id.item_ranking_book_title;
                        TextView bookTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (bookTitle != null) {
                            // The root cast requires a ConstraintLayout as the top view, and it
                            // runs only after all four children are found.
                            return new RankingBookItemBinding2(
                                    (ConstraintLayout) rootView,
                                    addOnIcon,
                                    cardView,
                                    bookCover,
                                    bookTitle
                            );
                        }
                    }
                }
            }
        }
        // If add_on_icon is missing, the first check fails, id is still add_on_icon, and that
        // resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)
        ));
    }
}
