/*
 * Holds typed references to the views of one comment entry, including the nested reply block,
 * collected from an already inflated view tree. bind looks up each required child by ID in ID-name
 * order; the first lookup that returns null exits the labelled block and turns into a
 * NullPointerException that names that ID. Four of the looked-up views are required but not kept,
 * and the remaining fifteen plus the root go to the constructor, which stores them in final
 * fields. getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.bookdetail.FolderTextView;

import com.fingerread.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * <p>
 * 评论
 * <p>
 *
 */
public final class CommentItemBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; getRoot returns it typed only as View.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Filled from R.id.book_detail_desc_arrow, an ID outside the comment_item_ group used by most
     * fields here.
     */
    @NonNull
    public final ImageView arrow;

    /**
     * Filled from R.id.comment_item_author.
     */
    @NonNull
    public final AppCompatImageView author;

    /**
     * Filled from R.id.comment_item_avatar; the lookup casts to the circle image view class, so
     * the layout must declare that class for this ID.
     */
    @NonNull
    public final CircleImageView avatar;

    /**
     * Filled from R.id.comment_item_avatar_fl.
     */
    @NonNull
    public final FrameLayout avatarFrame;

    /**
     * Filled from R.id.comment_item_content, cast to FolderTextView.
     */
    @NonNull
    public final FolderTextView content;

    /**
     * Filled from R.id.comment_item_like_num.
     */
    @NonNull
    public final AppCompatTextView likeNum;

    @NonNull
    public final TextView name;

    /**
     * Filled from R.id.comment_item_replay; the replay-prefixed fields below come from IDs that
     * share this prefix.
     */
    @NonNull
    public final RelativeLayout replay;

    /**
     * Filled from R.id.comment_item_replay_author_iv.
     */
    @NonNull
    public final AppCompatImageView replayAuthorIcon;

    @NonNull
    public final TextView replayContent;

    @NonNull
    public final TextView replayTime;

    @NonNull
    public final TextView replayUserName;


    /**
     * Filled from R.id.comment_item_time, while replayTime comes from comment_item_replay_time.
     */
    @NonNull
    public final TextView time;

    /**
     * Filled from R.id.comment_item_top_tag.
     */
    @NonNull
    public final AppCompatImageView topTag;

    /**
     * Filled from R.id.comment_more, outside the comment_item_ group.
     */
    @NonNull
    public final AppCompatImageButton more;

    /**
     * Parameter order must match the call in bind: five parameters are TextView and three are
     * AppCompatImageView, so swapping two of the same type still compiles but wires the wrong
     * views; nothing is null-checked here.
     */
    public CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
                              @NonNull AppCompatImageView author, @NonNull CircleImageView avatar,
                              @NonNull FrameLayout avatarFrame, @NonNull FolderTextView content,
                              @NonNull AppCompatTextView likeNum, @NonNull TextView name,
                              @NonNull RelativeLayout replay, @NonNull AppCompatImageView replayAuthorIcon,
                              @NonNull TextView replayContent,
                              @NonNull TextView replayTime,
                              @NonNull TextView replayUserName,
                              @NonNull TextView time,
                              @NonNull AppCompatImageView topTag, @NonNull AppCompatImageButton more) {
        this.root = rootView;
        this.arrow = arrow;
        this.author = author;
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
        this.content = content;
        this.likeNum = likeNum;
        this.name = name;
        this.replay = replay;
        this.replayAuthorIcon = replayAuthorIcon;
        this.replayContent = replayContent;
        this.replayTime = replayTime;
        this.replayUserName = replayUserName;
        this.time = time;
        this.topTag = topTag;
        this.more = more;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the missing view; each
        // lookup must set it first.
        int id;
        // Nineteen lookups run in ID-name order; when several views are missing, only the first in
        // that order is reported.
        missingId:
        {
            id = R.id.book_detail_desc_arrow;
            // findChildViewById searches the views under rootView and yields null when no view has
            // the ID; a view of another class throws ClassCastException on the cast instead.
            ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // Only checked for presence, as are comment_item_avatar_level, comment_item_comment
            // and user_level_iv: no field keeps these, yet the absence of any one still makes bind
            // fail.
            id = R.id.cl_comment_content;
            ConstraintLayout clCommentContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clCommentContent == null) {
                break missingId;
            }

            id = R.id.comment_item_author;
            AppCompatImageView author = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.comment_item_avatar;
            CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.comment_item_avatar_fl;
            FrameLayout avatarFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }

            id = R.id.comment_item_avatar_level;
            AppCompatImageView avatarLevel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarLevel == null) {
                break missingId;
            }

            id = R.id.comment_item_comment;
            ConstraintLayout itemComment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (itemComment == null) {
                break missingId;
            }

            id = R.id.comment_item_content;
            FolderTextView content = (FolderTextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.comment_item_like_num;
            AppCompatTextView likeNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (likeNum == null) {
                break missingId;
            }

            id = R.id.comment_item_name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.comment_item_replay;
            RelativeLayout replay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (replay == null) {
                break missingId;
            }

            id = R.id.comment_item_replay_author_iv;
            AppCompatImageView replayAuthorIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (replayAuthorIcon == null) {
                break missingId;
            }

            id = R.id.comment_item_replay_content;
            TextView replayContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replayContent == null) {
                break missingId;
            }

            id = R.id.comment_item_replay_time;
            TextView replayTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replayTime == null) {
                break missingId;
            }

            id = R.id.comment_item_replay_user_name;
            TextView replayUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (replayUserName == null) {
                break missingId;
            }

            id = R.id.comment_item_time;
            TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.comment_item_top_tag;
            AppCompatImageView topTag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (topTag == null) {
                break missingId;
            }

            id = R.id.comment_more;
            AppCompatImageButton more = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.user_level_iv;
            AppCompatImageView userLevelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (userLevelIcon == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed; the root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new CommentItemBinding((LinearLayout) rootView,
                    arrow, author, avatar,
                    avatarFrame, content, likeNum,
                    name, replay, replayAuthorIcon,
                    replayContent, replayTime, replayUserName,
                    time, topTag, more);
        }
        // getResourceName returns the package:type/entry form, so a missing comment_more gives a
        // message ending in "id/comment_more".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
