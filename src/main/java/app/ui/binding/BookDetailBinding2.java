/*
 * Wraps an inflated book-detail layout so callers can reach its title, category, rating, age-class
 * icon, two divider views and two serial-status texts through typed final fields. The static bind
 * method walks the layout by resource id in a fixed order and casts each view it finds. It builds
 * the binding only once every lookup succeeds; otherwise the first id that found nothing is named
 * in a NullPointerException. Four of the ids it checks are only tested for presence and kept in no
 * field. getRoot hands back the same root view that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.StarView;

import com.fingerread.app.R;

public final class BookDetailBinding2 implements androidx.viewbinding.ViewBinding {
    /** 詳情根布局*/
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 年齡分級圖標 */
    @NonNull
    public final ImageView ageClassIcon;

    /** 分類 */
    @NonNull
    public final TextView category;

    /** 評分 */
    @NonNull
    public final StarView rating;

    /** 書籍標題 */
    @NonNull
    public final TextView title;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    /** 連載狀態 */
    @NonNull
    public final TextView serialStatus;

    @NonNull
    public final TextView serialStatus2;

    /**
     * Stores each view as given, with no null or type checks of its own; bind is the path that
     * confirms every view exists before calling it.
     */
    public BookDetailBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView ageClassIcon,
            @NonNull TextView category,
            @NonNull StarView rating,
            @NonNull TextView title,
            @NonNull View line1,
            @NonNull View line2,
            @NonNull TextView serialStatus,
            @NonNull TextView serialStatus2
    ) {
        this.rootLayout = rootLayout;
        this.ageClassIcon = ageClassIcon;
        this.category = category;
        this.rating = rating;
        this.title = title;
        this.line1 = line1;
        this.line2 = line2;
        this.serialStatus = serialStatus;
        this.serialStatus2 = serialStatus2;
    }

    @Override
    @NonNull public final View getRoot() {
        // Returns the root passed to bind, which bind cast to ConstraintLayout, so a layout with
        // another root type fails there with a ClassCastException.
        return rootLayout;
    }

    @NonNull
    public static BookDetailBinding2 bind(@NonNull View rootView) {
        int id;
        // The missingId label is never the target of a break; any null lookup simply falls out of
        // the nested ifs to the throw below, with id still holding the id that failed.
        missingId:
        {
            // book_author, book_author_name and book_author_right must exist under rootView even
            // though no field holds them, so removing any of them from the layout makes bind
            // throw.
            id = R.id.book_author;
            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                id = R.id.book_author_name;
                if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                    id = R.id.book_author_right;
                    if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                        id = R.id.book_detail_age_class;
                        // findChildViewById returns null when no descendant has the id, while a
                        // view with the id but an unrelated class makes this cast throw
                        // ClassCastException instead of the NullPointerException below.
                        ImageView ageClassIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (ageClassIcon != null) {
                            id = R.id.book_detail_category;
                            TextView category = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (category != null) {
                                id = R.id.book_detail_rating;
                                StarView rating = (StarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (rating != null) {
                                    id = R.id.book_detail_title;
                                    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (title != null) {
                                        // Another presence-only check, placed between the title
                                        // and line1 lookups.
                                        id = R.id.img_top_background;
                                        if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id)
                                                != null) {
                                            id = com.appsflyer.R.id.line1;
                                            View line1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (line1 != null) {
                                                id = R.id.line2;
                                                View line2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (line2 != null) {
                                                    id = R.id.tv_serial_status;
                                                    TextView serialStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (serialStatus != null) {
                                                        id = R.id.tv_serial_status2;
                                                        TextView serialStatus2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (serialStatus2 != null) {
                                                            // All nine values are non-null here; the root cast
                                                            // assumes the layout's top view is a
                                                            // ConstraintLayout.
                                                            return new BookDetailBinding2(
                                                                    (ConstraintLayout) rootView,
                                                                    ageClassIcon,
                                                                    category,
                                                                    rating,
                                                                    title,
                                                                    line1,
                                                                    line2,
                                                                    serialStatus,
                                                                    serialStatus2
                                                            );
                                                        }
                                                    }
                                                }}}}}}}}}}}
        // Because id is reassigned just before each lookup, it names the first missing view: if
        // book_detail_category is absent, the checks stop there and the message ends with that
        // id's full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
