package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.t_2;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.settings.email.view.SquarePinField;

import com.fingerread.app.R;

/**
 * Field names differ from ids: btn_continue is continueButton, btn_resend is resendButton,
 * edit_email_code is emailCodeField, and verify_code_des is verifyCodeDesc.
 */
public final class VerifyCodeBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout, not a button widget, so click handling attaches to the layout.
   */
  @NonNull
  public final ConstraintLayout continueButton;

  @NonNull
  public final AppCompatTextView resendButton;

  @NonNull
  public final ProgressBar continueLoadingProgress;

  @NonNull
  public final SquarePinField emailCodeField;

  @NonNull
  public final TextView verifyCodeDesc;

  public VerifyCodeBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout continueButton, @NonNull AppCompatTextView resendButton,
      @NonNull ProgressBar continueLoadingProgress, @NonNull SquarePinField emailCodeField,
      @NonNull TextView verifyCodeDesc) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.resendButton = resendButton;
    this.continueLoadingProgress = continueLoadingProgress;
    this.emailCodeField = emailCodeField;
    this.verifyCodeDesc = verifyCodeDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      ConstraintLayout continueButton = (ConstraintLayout) t_2.C(R.id.btn_continue, rootView);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      AppCompatTextView resendButton = (AppCompatTextView) t_2.C(R.id.btn_resend, rootView);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.continue_loading_progress;
      ProgressBar continueLoadingProgress = (ProgressBar) t_2.C(R.id.continue_loading_progress, rootView);
      if (continueLoadingProgress == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField emailCodeField = (SquarePinField) t_2.C(R.id.edit_email_code, rootView);
      if (emailCodeField == null) {
        break missingId;
      }

      id = R.id.verify_code_des;
      TextView verifyCodeDesc = (TextView) t_2.C(R.id.verify_code_des, rootView);
      if (verifyCodeDesc == null) {
        break missingId;
      }

      // The title must exist for bind to succeed, though no field keeps it.
      id = R.id.verify_code_title;
      TextView verifyCodeTitle = (TextView) t_2.C(R.id.verify_code_title, rootView);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws otherwise.
      return new VerifyCodeBinding2((ConstraintLayout) rootView, continueButton, resendButton,
          continueLoadingProgress, emailCodeField, verifyCodeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
