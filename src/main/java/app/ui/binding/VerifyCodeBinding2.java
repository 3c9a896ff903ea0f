/*
 * Wraps a ConstraintLayout-rooted code-entry screen: a SquarePinField for the code, a
 * ConstraintLayout used as the continue control with a ProgressBar, a resend text and a
 * description. bind checks six ids in order, including a title that is required but not stored. It
 * throws naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.settings.email.view.SquarePinField;

import com.fingerread.app.R;

public final class VerifyCodeBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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

  /**
   * getRoot narrows its return type to ConstraintLayout, which Java allows for overrides. Callers
   * holding this class get the layout type without a cast, while ViewBinding users still see a
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup ids differ from the field names: btn_continue feeds continueButton, edit_email_code
      // feeds emailCodeField and verify_code_des feeds verifyCodeDesc. Search by id when tracing a
      // field back to the layout.
      id = R.id.btn_continue;
      ConstraintLayout continueButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_continue);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      AppCompatTextView resendButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.btn_resend);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.continue_loading_progress;
      ProgressBar continueLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.continue_loading_progress);
      if (continueLoadingProgress == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField emailCodeField = (SquarePinField) ViewBindings.findChildViewById(rootView, R.id.edit_email_code);
      if (emailCodeField == null) {
        break missingId;
      }

      id = R.id.verify_code_des;
      TextView verifyCodeDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.verify_code_des);
      if (verifyCodeDesc == null) {
        break missingId;
      }

      // verify_code_title must exist for bind to succeed. If every other view is present and this
      // one is missing, the exception names verify_code_title.
      id = R.id.verify_code_title;
      TextView verifyCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.verify_code_title);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new VerifyCodeBinding2((ConstraintLayout) rootView, continueButton, resendButton,
          continueLoadingProgress, emailCodeField, verifyCodeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
