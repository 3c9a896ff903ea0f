/*
 * Holds typed references to the views of a fan-display layout: a root ConstraintLayout, a count
 * text and three circular head images. The static bind method walks the inflated tree and checks
 * seven child ids in a fixed order. Only when every one is found does it build the binding through
 * the constructor, and getRoot then hands the root back to whoever attaches it. The first child
 * that cannot be found stops the walk and becomes a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.FansCircleImageView;

import com.fingerread.app.R;

public final class BookFansBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView sendNum;
    @NonNull
    public final FansCircleImageView userHead1;
    @NonNull
    public final FansCircleImageView userHead2;
    @NonNull
    public final FansCircleImageView userHead3;

    /**
     * Stores the given references as they are. Every field is final, so a binding points at the
     * same views for its whole life.
     */
    public BookFansBinding(@NonNull ConstraintLayout rootView
                            , @NonNull AppCompatTextView sendNum
                            , @NonNull FansCircleImageView userHead1
                            , @NonNull FansCircleImageView userHead2
                            , @NonNull FansCircleImageView userHead3
    ) {
        this.rootView = rootView;
        this.sendNum = sendNum;
        this.userHead1 = userHead1;
        this.userHead2 = userHead2;
        this.userHead3 = userHead3;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout. That cast happens only in the return, after all lookups
     * pass, so a root of another type throws ClassCastException rather than the missing-view
     * error.
     */
    @NonNull
    public static BookFansBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so when a break leaves the block it still holds the
        // id that failed. For example, it holds R.id.user_head2 when the first five views were
        // found and that one was not.
        missingId: {
            id = R.id.book_detail_fans_iv;
            // A view that exists with this id but has another class fails the cast with
            // ClassCastException. Only a null result counts as missing.
            ConstraintLayout bookDetailFansIv = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookDetailFansIv == null) {
                break missingId;
            }

            id = R.id.book_encouragement_author_title;
            TextView bookEncouragementAuthorTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookEncouragementAuthorTitle == null) {
                break missingId;
            }

            id = R.id.rl_fans;
            RelativeLayout rlFans = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rlFans == null) {
                break missingId;
            }

            id = R.id.send_num;
            AppCompatTextView sendNum = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sendNum == null) {
                break missingId;
            }

            id = R.id.user_head1;
            FansCircleImageView userHead1 = (FansCircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (userHead1 == null) {
                break missingId;
            }

            id = R.id.user_head2;
            FansCircleImageView userHead2 = (FansCircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (userHead2 == null) {
                break missingId;
            }

            id = R.id.user_head3;
            FansCircleImageView userHead3 = (FansCircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (userHead3 == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views.
            return new BookFansBinding((ConstraintLayout) rootView
                    , sendNum
                    , userHead1
                    , userHead2
                    , userHead3);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is not among the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
