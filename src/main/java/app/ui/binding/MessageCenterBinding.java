/*
 * Binds a message-center screen made of a head section and four entry rows, keyed comment, follow,
 * system and writer, each with a ConstraintLayout container and an unread-count TextView. bind
 * resolves the five containers first, then checks that four icon ids exist, then fetches the four
 * unread texts, in that fixed order. Only when all thirteen lookups succeed does it build the
 * binding; otherwise it throws a NullPointerException naming the first missing id. The root view
 * passed to bind becomes rootLayout and is what getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

public final class MessageCenterBinding implements androidx.viewbinding.ViewBinding {

    /** 根布局 */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clComment;

    @NonNull
    public final ConstraintLayout clFollow;

    /** 顶部佈局 */
    @NonNull
    public final ConstraintLayout clHead;

    /** 系统信息 */
    @NonNull
    public final ConstraintLayout clSystem;

    @NonNull
    public final ConstraintLayout clWriter;

    /** 顯示未讀評論的textView */
    @NonNull
    public final TextView tvCommentUnread;

    @NonNull
    public final TextView tvFollowUnread;

    /** 顯示未讀系統數的textView */
    @NonNull
    public final TextView tvSystemUnread;

    @NonNull
    public final TextView tvWriterUnread;


    /**
     * The parameter names differ from the field names (commentLayout becomes clComment,
     * commentUnread becomes tvCommentUnread, and so on), but the order matches the fields: the
     * root, then the five layouts, then the four unread texts.
     */
    public MessageCenterBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout commentLayout,
            @NonNull ConstraintLayout followLayout,
            @NonNull ConstraintLayout headLayout,
            @NonNull ConstraintLayout systemLayout,
            @NonNull ConstraintLayout writerLayout,
            @NonNull TextView commentUnread,
            @NonNull TextView followUnread,
            @NonNull TextView systemUnread,
            @NonNull TextView writerUnread) {
        this.rootLayout = rootLayout;
        this.clComment = commentLayout;
        this.clFollow = followLayout;
        this.clHead = headLayout;
        this.clSystem = systemLayout;
        this.clWriter = writerLayout;
        this.tvCommentUnread = commentUnread;
        this.tvFollowUnread = followUnread;
        this.tvSystemUnread = systemUnread;
        this.tvWriterUnread = writerUnread;
    }

    @Override
    @NonNull public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static MessageCenterBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block has no break; falling out of the innermost failed if is what reaches
        // the throw.
        missingId:
        {
            // The containers are fetched first, so a layout missing cl_comment fails here before
            // any icon or unread text is looked at.
            id = R.id.cl_comment;
            ConstraintLayout commentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (commentLayout != null) {
                id = R.id.cl_follow;
                ConstraintLayout followLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (followLayout != null) {
                    id = R.id.cl_head;
                    ConstraintLayout headLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (headLayout != null) {
                        id = R.id.cl_system;
                        ConstraintLayout systemLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (systemLayout != null) {
                            id = R.id.cl_writer;
                            ConstraintLayout writerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (writerLayout != null) {
                                // ic_comment, ic_follow, ic_system and ic_writer are checked only
                                // for existence, as views of any type, and are not stored; each
                                // must stay in the layout for bind to succeed.
                                id = R.id.ic_comment;
                                if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                                    id = R.id.ic_follow;
                                    if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                                        id = R.id.ic_system;
                                        if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                                            id = R.id.ic_writer;
                                            if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
                                                id = R.id.tv_comment_unread;
                                                // The unread-count views must be TextViews or
                                                // subclasses of TextView; a view of any other type
                                                // found under these ids throws ClassCastException at
                                                // the cast.
                                                TextView commentUnread = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (commentUnread != null) {
                                                    id = R.id.tv_follow_unread;
                                                    TextView followUnread = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (followUnread != null) {
                                                        id = R.id.tv_system_unread;
                                                        TextView systemUnread = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (systemUnread != null) {
                                                            id = R.id.tv_writer_unread;
                                                            TextView writerUnread = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (writerUnread != null) {
                                                                // The root is cast to ConstraintLayout only at this
                                                                // point, after all the child lookups have succeeded.
                                                                return new MessageCenterBinding((ConstraintLayout) rootView, commentLayout, followLayout, headLayout, systemLayout, writerLayout, commentUnread, followUnread, systemUnread, writerUnread);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every container and icon exists but tv_follow_unread does not, id was
        // last set to tv_follow_unread, so that resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
