/*
 * Binds the chapter-comment layout, whose root is a ScrollView. bind looks up seven children in
 * order: paragraph text, a central FrameLayout, the close icon, the count text, the input field,
 * the submit text and a ScoreView from the book-detail package. It then hands all of them, with
 * the cast root, to the constructor. Every lookup result is stored, so the fields match the
 * checked IDs one to one even though their names differ. The first absent child ends the walk with
 * a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import app.framework.common.ui.bookdetail.ScoreView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class ChapterCommentBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * Filled from chapters_paragraph_content.
     */
    @NonNull
    public final TextView chapterContent;

    @NonNull
    public final FrameLayout commentCenter;

    /**
     * Filled from comment_edit_close.
     */
    @NonNull
    public final AppCompatImageView commentClose;

    /**
     * Filled from comment_edit_count.
     */
    @NonNull
    public final TextView commentCount;

    /**
     * Filled from comment_edit_input.
     */
    @NonNull
    public final EditText commentInput;

    /**
     * Filled from comment_edit_submit.
     */
    @NonNull
    public final TextView commentSubmit;

    /**
     * Custom view type; bind casts the found view to ScoreView, so a view of another class under
     * score_view throws ClassCastException.
     */
    @NonNull
    public final ScoreView scoreView;

    public ChapterCommentBinding(@NonNull ScrollView rootView,
            @NonNull TextView chapterContent, @NonNull FrameLayout commentCenter,
            @NonNull AppCompatImageView commentClose, @NonNull TextView commentCount,
            @NonNull EditText commentInput, @NonNull TextView commentSubmit,
            @NonNull ScoreView scoreView) {
        this.rootView = rootView;
        this.chapterContent = chapterContent;
        this.commentCenter = commentCenter;
        this.commentClose = commentClose;
        this.commentCount = commentCount;
        this.commentInput = commentInput;
        this.commentSubmit = commentSubmit;
        this.scoreView = scoreView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChapterCommentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.chapters_paragraph_content;
            TextView chaptersContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chaptersContent == null) {
                break missingId;
            }

            id = R.id.comment_center_view;
            FrameLayout commentCenterView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (commentCenterView == null) {
                break missingId;
            }

            id = R.id.comment_edit_close;
            AppCompatImageView closeDialogView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeDialogView == null) {
                break missingId;
            }

            id = R.id.comment_edit_count;
            TextView commentNumView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commentNumView == null) {
                break missingId;
            }

            id = R.id.comment_edit_input;
            EditText commentInputView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (commentInputView == null) {
                break missingId;
            }

            id = R.id.comment_edit_submit;
            TextView submitCommentView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (submitCommentView == null) {
                break missingId;
            }

            id = R.id.score_view;
            ScoreView scoreView = (ScoreView) ViewBindings.findChildViewById(rootView, id);
            if (scoreView == null) {
                break missingId;
            }

            // The root is cast to ScrollView only here, after every child was found, so a root of
            // another type fails at this point instead of with the missing-ID message.
            return new ChapterCommentBinding((ScrollView) rootView, chaptersContent, commentCenterView,
                    closeDialogView, commentNumView, commentInputView, submitCommentView, scoreView);
        }
        // id holds the one ID whose lookup returned null, because each check breaks right after
        // its own assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
