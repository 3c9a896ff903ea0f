/*
 * Inflates and binds the email bind screen from fragment_login_email. inflate builds the view
 * tree, attaches it to a parent if asked, and passes it to bind. bind walks nine required child
 * IDs in a fixed order and throws a NullPointerException naming the first one not found. The root
 * must be a CoordinatorLayout, but that cast sits in the middle of the lookups, so whether it
 * fails first depends on which children were found before it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.ui.settings.email.view.AutoCompleteEditText;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the email bind screen. rootView and layoutRoot are always the same CoordinatorLayout
 * object. The login title and the top panel are checked but not stored.
 */
public final class EmailBindBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * A ConstraintLayout acts as the continue control, so click handling goes on this container.
     */
    @NonNull
    public final ConstraintLayout btnContinue;

    @NonNull
    public final ImageView clearText;

    /**
     * Custom text field type from the settings email package; bind casts to it, so the view under
     * edit_email must be that class or a subclass.
     */
    @NonNull
    public final AutoCompleteEditText editEmail;

    /**
     * Filled from edit_email_container.
     */
    @NonNull
    public final ConstraintLayout emailLayout;

    @NonNull
    public final ProgressBar loginLoadingProgress;

    @NonNull
    public final CoordinatorLayout layoutRoot;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvEmailNotBindTips;

    /**
     * Arguments are stored as given. loginLoadingProgress comes from login_loading_progress and
     * tvEmailNotBindTips from tv_email_not_bind_tips.
     */
    public EmailBindBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConstraintLayout btnContinue, @NonNull ImageView clearText,
            @NonNull AutoCompleteEditText editEmail, @NonNull ConstraintLayout editEmailContainer,
            @NonNull ProgressBar loadingProgress, @NonNull CoordinatorLayout coordinatorView,
            @NonNull Toolbar toolbar, @NonNull AppCompatTextView tipsText) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.clearText = clearText;
        this.editEmail = editEmail;
        this.emailLayout = editEmailContainer;
        this.loginLoadingProgress = loadingProgress;
        this.layoutRoot = coordinatorView;
        this.toolbar = toolbar;
        this.tvEmailNotBindTips = tipsText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is called
     * on it directly.
     */
    @NonNull
    public static EmailBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToRoot false, so parent, if given, only supplies layout parameters
        // and the inflated root is returned. Attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a lookup failure throws with the view already added
        // to parent.
        return bind(root);
    }

    @NonNull
    public static EmailBindBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.btn_continue;
            ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }

            id = R.id.clear_text;
            ImageView clearText = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (clearText == null) {
                break missingId;
            }

            id = R.id.edit_email;
            AutoCompleteEditText editEmail = (AutoCompleteEditText) ViewBindings.findChildViewById(rootView, id);
            if (editEmail == null) {
                break missingId;
            }

            id = R.id.edit_email_container;
            ConstraintLayout editEmailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (editEmailContainer == null) {
                break missingId;
            }

            id = R.id.login_loading_progress;
            ProgressBar loginLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loginLoadingProgress == null) {
                break missingId;
            }

            id = R.id.login_title;
            TextView loginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loginTitle == null) {
                break missingId;
            }

            // A wrong root type is reported only after the first six lookups succeed; if
            // login_title were missing, the NullPointerException would come first.
            CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // This ID comes from a different package's R class rather than the app's own, but it
            // is looked up the same way.
            id = com.appsflyer.R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.tv_email_not_bind_tips;
            AppCompatTextView tvEmailNotBindTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmailNotBindTips == null) {
                break missingId;
            }

            // The one root object fills both rootView and layoutRoot.
            return new EmailBindBinding(rootView_, btnContinue, clearText, editEmail,
                    editEmailContainer, loginLoadingProgress, rootView_, toolbar, tvEmailNotBindTips);
        }
        // If the toolbar were missing, for instance, id would hold R.id.toolbar at the break, and
        // the message would carry its resolved name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
