/*
 * Holds typed references to the views of the email-binding screen, collected from an already
 * inflated view tree. bind looks up each required child by ID in a fixed order, leaves the
 * labelled block at the first one not found, and throws a NullPointerException naming that ID.
 * When every lookup succeeds, bind passes the found views to the constructor, which only stores
 * them in final fields. getRoot hands back the layout the views were found under.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.settings.email.view.AutoCompleteEditText;

import com.fingerread.app.R;

/**
 * <p>
 * 绑定邮箱
 * <p>
 *
 */
public final class BindEmailBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from R.id.btn_send_code, whose name differs from the field's.
     */
    @NonNull
    public final ConstraintLayout sendCodeButton;

    @NonNull
    public final AppCompatImageView clearEmail;

    /**
     * Filled from R.id.edit_current_email.
     */
    @NonNull
    public final AppCompatEditText currentEmail;

    /**
     * Filled from R.id.edit_current_email_container.
     */
    @NonNull
    public final LinearLayout currentEmailContainer;

    /**
     * Filled from R.id.edit_new_email; the lookup casts to AutoCompleteEditText, so the layout
     * must use that class for this ID.
     */
    @NonNull
    public final AutoCompleteEditText newEmail;

    /**
     * Filled from R.id.edit_new_email_container.
     */
    @NonNull
    public final ConstraintLayout newEmailContainer;

    /**
     * Filled from R.id.email_loading_progress.
     */
    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView emailSuffix;

    @NonNull
    public final TextView sendStatus;

    public BindEmailBinding(@NonNull ConstraintLayout rootView,
                            @NonNull ConstraintLayout sendCodeButton,
                            @NonNull AppCompatImageView clearEmail,
                            @NonNull AppCompatEditText currentEmail,
                            @NonNull LinearLayout currentEmailContainer,
                            @NonNull AutoCompleteEditText newEmail,
                            @NonNull ConstraintLayout newEmailContainer,
                            @NonNull ProgressBar loadingProgress,
                            @NonNull TextView emailSuffix,
                            @NonNull TextView sendStatus) {
        this.root = rootView;
        this.sendCodeButton = sendCodeButton;
        this.clearEmail = clearEmail;
        this.currentEmail = currentEmail;
        this.currentEmailContainer = currentEmailContainer;
        this.newEmail = newEmail;
        this.newEmailContainer = newEmailContainer;
        this.loadingProgress = loadingProgress;
        this.emailSuffix = emailSuffix;
        this.sendStatus = sendStatus;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static BindEmailBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the view that was not
        // found; it must be set before each lookup or the message would name the wrong view.
        int id;
        // Lookups run in ID-name order; when several views are missing, only the first in this
        // order is reported, and each break skips the return and falls through to the throw.
        missingId:
        {
            // This view, like those under bind_email_title, current_email_title and
            // new_email_title, is only checked for presence: no field keeps it, yet its absence
            // still makes bind fail.
            id = R.id.bind_email_des;
            // findChildViewById searches the views under rootView and yields null when none has
            // this ID; a view of a class that the cast rejects throws ClassCastException here
            // instead.
            TextView bindEmailDes = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bindEmailDes == null) {
                break missingId;
            }

            id = R.id.bind_email_title;
            TextView bindEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bindEmailTitle == null) {
                break missingId;
            }

            id = R.id.btn_send_code;
            ConstraintLayout sendCodeButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (sendCodeButton == null) {
                break missingId;
            }

            id = R.id.clear_email;
            AppCompatImageView clearEmail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearEmail == null) {
                break missingId;
            }

            id = R.id.current_email_title;
            TextView currentEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentEmailTitle == null) {
                break missingId;
            }

            id = R.id.edit_current_email;
            AppCompatEditText currentEmail = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (currentEmail == null) {
                break missingId;
            }

            id = R.id.edit_current_email_container;
            LinearLayout currentEmailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (currentEmailContainer == null) {
                break missingId;
            }

            id = R.id.edit_new_email;
            AutoCompleteEditText newEmail = (AutoCompleteEditText) ViewBindings.findChildViewById(rootView, id);
            if (newEmail == null) {
                break missingId;
            }

            id = R.id.edit_new_email_container;
            ConstraintLayout newEmailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (newEmailContainer == null) {
                break missingId;
            }

            id = R.id.email_loading_progress;
            ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.email_suffix;
            TextView emailSuffix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emailSuffix == null) {
                break missingId;
            }

            id = R.id.new_email_title;
            TextView newEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (newEmailTitle == null) {
                break missingId;
            }

            id = R.id.send_status;
            TextView sendStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (sendStatus == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; rootView itself is cast here, so a
            // root that is not a ConstraintLayout throws ClassCastException even when every child
            // was found.
            return new BindEmailBinding((ConstraintLayout) rootView, sendCodeButton,
                    clearEmail, currentEmail, currentEmailContainer,
                    newEmail, newEmailContainer, loadingProgress, emailSuffix, sendStatus);
        }
        // getResourceName gives the full package:type/entry form, so a missing send_status yields
        // a message ending in "id/send_status".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means bind never returns a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
