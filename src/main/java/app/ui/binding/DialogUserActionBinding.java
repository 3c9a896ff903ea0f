/*
 * Holds typed references to the views of a user-action dialog, collected from an inflated view
 * tree whose root must be a FrameLayout. bind looks up five children by ID and throws a
 * NullPointerException naming the first one not found; otherwise it builds the binding, passing
 * the root twice, as root and as dialogFrame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

/**
 * <p>
 * 用户操作dialog
 * <p>
 *
 */
public final class DialogUserActionBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView actionCancel;

    @NonNull
    public final TextView actionCheck;

    /**
     * Always the same object as root when built by bind.
     */
    @NonNull
    public final FrameLayout dialogFrame;

    @NonNull
    public final AppCompatImageView cover;
    
    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView title;

    /**
     * The frame parameter fills dialogFrame; it is stored without any check.
     */
    public DialogUserActionBinding(@NonNull FrameLayout rootView, @NonNull TextView actionCancel,
                                   @NonNull TextView actionCheck, @NonNull FrameLayout frame,
                                   @NonNull AppCompatImageView cover,
                                   @NonNull TextView desc,
                                   @NonNull TextView title) {
        this.root = rootView;

        this.actionCancel = actionCancel;
        this.actionCheck = actionCheck;

        this.dialogFrame = frame;

        this.cover = cover;
        this.desc = desc;
        this.title = title;
    }


    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static DialogUserActionBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the missing view.
        int id;
        missingId:
        {
            id = R.id.dialog_action_cancel;
            TextView actionCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionCancel == null) {
                break missingId;
            }

            id = R.id.dialog_action_check;
            TextView actionCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionCheck == null) {
                break missingId;
            }

            // No lookup here: the root itself is cast, before the cover lookup, so a root that is
            // not a FrameLayout throws ClassCastException rather than the missing-view error for
            // any later ID.
            FrameLayout frame = (FrameLayout) rootView;

            id = R.id.user_action_cover;
            AppCompatImageView cover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.user_action_desc;
            TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.user_action_title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This cast yields the same object as frame, so root and dialogFrame end up identical.
            return new DialogUserActionBinding((FrameLayout) rootView, actionCancel, actionCheck, frame, cover, desc, title);
        }
        // getResourceName returns package:type/entry, so a missing user_action_title gives a
        // message ending in "id/user_action_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
