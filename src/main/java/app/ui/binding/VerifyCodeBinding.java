/*
 * Binds a CoordinatorLayout-rooted screen with a resend text button, a ConstraintLayout used as
 * the sign-in control, a SquarePinField code input, a progress bar, a toolbar and an error-tip
 * text. bind checks nine required child ids in order. It also takes the root itself as the
 * coordinator field, and it throws a NullPointerException naming the first id it cannot find. Two
 * text views and an app bar are required to exist but are not kept in the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.ui.settings.email.view.SquarePinField;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull public final CoordinatorLayout rootView;

  @NonNull public final AppCompatTextView resendButton;

  /**
   * Typed as a ConstraintLayout, so the sign-in control here is a layout container, not a Button
   * subclass.
   */
  @NonNull public final ConstraintLayout signInButton;

  @NonNull public final SquarePinField editEmailCode;

  @NonNull public final ProgressBar loginLoadingProgress;

  /**
   * Holds the same object as rootView, because bind passes the one cast root for both.
   */
  @NonNull public final CoordinatorLayout coordinator;

  @NonNull public final Toolbar toolbar;

  @NonNull public final AppCompatTextView tvCodeErrorTips;

  /**
   * The parameter names differ from the fields they fill: codeInput goes into editEmailCode,
   * progressBar goes into loginLoadingProgress, and errorTips goes into tvCodeErrorTips.
   */
  public VerifyCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView resendButton, @NonNull ConstraintLayout signInButton,
      @NonNull SquarePinField codeInput, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView errorTips) {
    this.rootView = rootView;
    this.resendButton = resendButton;
    this.signInButton = signInButton;
    this.editEmailCode = codeInput;
    this.loginLoadingProgress = progressBar;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.tvCodeErrorTips = errorTips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // id keeps the last lookup attempted. For example, if btn_resend and btn_sign_in are found but
    // edit_email_code is not, the message names edit_email_code.
    missingId: {
      id = R.id.btn_resend;
      AppCompatTextView resendButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      ConstraintLayout signInButton = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField codeInput = (SquarePinField) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The coordinator is the root itself, so it is taken by casting rather than searched for
      // among the children. A root that is not a CoordinatorLayout throws ClassCastException here,
      // before the toolbar lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel must exist as an AppBarLayout, but it is not passed on. Its id comes from an R
      // class in another package.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_code_error_tips;
      AppCompatTextView errorTips = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      // verify_code_des and verify_code_title serve only as presence checks. If either is missing,
      // binding stops, but neither view is handed to the constructor.
      id = R.id.verify_code_des;
      TextView verifyCodeDes = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDes == null) {
        break missingId;
      }

      id = R.id.verify_code_title;
      TextView verifyCodeTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and coordinator end up as the same
      // CoordinatorLayout.
      return new VerifyCodeBinding((CoordinatorLayout) rootView, resendButton, signInButton,
          codeInput, progressBar, coordinator, toolbar, errorTips);
    }
    // The failed id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
