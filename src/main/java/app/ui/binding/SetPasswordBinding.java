/*
 * Binds a set-password screen: an edit field in a container with a visibility switch image, a
 * title and a description, and a complete button with its loading progress bar. bind checks nine
 * ids, keeps seven of them plus the cast root, and throws a NullPointerException naming the first
 * missing id. getRoot is narrowed to ConstraintLayout, so code holding this type gets the root
 * without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

public final class SetPasswordBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * A ConstraintLayout used as the complete control, not a Button. It comes from btn_complete.
     */
    @NonNull
    public final ConstraintLayout completeButton;
    /**
     * Set from the constructor parameter loadingProgress, which bind fills from
     * complete_loading_progress.
     */
    @NonNull
    public final ProgressBar completeLoadingProgress;
    @NonNull
    public final AppCompatEditText pwdEdit;
    @NonNull
    public final ConstraintLayout pwdContainer;
    @NonNull
    public final ImageView pwdSwitch;
    /**
     * Holds the view set_pwd_des, not pwd_des. Likewise, pwdTitle holds set_pwd_title.
     */
    @NonNull
    public final TextView pwdDesc;
    @NonNull
    public final TextView pwdTitle;

    /**
     * Three consecutive TextView and ConstraintLayout positions make argument order easy to get
     * wrong. bind passes the container after the edit field and the description before the title.
     */
    public SetPasswordBinding(@NonNull ConstraintLayout rootView
                               , @NonNull ConstraintLayout completeButton
                               , @NonNull ProgressBar loadingProgress
                               , @NonNull AppCompatEditText pwdEdit
                               , @NonNull ConstraintLayout pwdContainer
                               , @NonNull ImageView pwdSwitch
                               , @NonNull TextView pwdDesc
                               , @NonNull TextView pwdTitle
    ) {
        this.rootView = rootView;
        this.completeButton = completeButton;
        this.completeLoadingProgress = loadingProgress;
        this.pwdEdit = pwdEdit;
        this.pwdContainer = pwdContainer;
        this.pwdSwitch = pwdSwitch;
        this.pwdDesc = pwdDesc;
        this.pwdTitle = pwdTitle;
    }

    /**
     * The covariant return type is allowed because ConstraintLayout is a View. Callers going
     * through the ViewBinding interface still see a View.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SetPasswordBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Nine lookups run in alphabetical order from btn_complete to set_pwd_title. pwd_des and
        // pwd_rules must be present as well.
        missingId: {
            id = R.id.btn_complete;
            ConstraintLayout btnComplete = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (btnComplete == null) {
                break missingId;
            }

            id = R.id.complete_loading_progress;
            ProgressBar completeLoadingProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (completeLoadingProgress == null) {
                break missingId;
            }

            id = R.id.edit_pwd;
            AppCompatEditText editPwd = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editPwd == null) {
                break missingId;
            }

            id = R.id.edit_pwd_container;
            ConstraintLayout editPwdContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (editPwdContainer == null) {
                break missingId;
            }

            id = R.id.pwd_des;
            TextView pwdDes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pwdDes == null) {
                break missingId;
            }

            id = R.id.pwd_rules;
            TextView pwdRules = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pwdRules == null) {
                break missingId;
            }

            id = R.id.pwd_switch;
            ImageView pwdSwitch = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pwdSwitch == null) {
                break missingId;
            }

            id = R.id.set_pwd_des;
            TextView setPwdDes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (setPwdDes == null) {
                break missingId;
            }

            id = R.id.set_pwd_title;
            TextView setPwdTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (setPwdTitle == null) {
                break missingId;
            }

            // Reached only when all nine views exist. The root cast comes after them, so a wrong
            // root type throws ClassCastException.
            return new SetPasswordBinding((ConstraintLayout) rootView
                    , btnComplete
                    , completeLoadingProgress
                    , editPwd
                    , editPwdContainer
                    , pwdSwitch
                    , setPwdDes
                    , setPwdTitle);
        }
        // id holds the last assigned id, the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
