/*
 * Binds a password reset screen in a CoordinatorLayout root. The screen has three nested sections
 * (mail input, set password and verify code), a Toolbar and an app bar. bind finds each section's
 * root view and passes it to that section's own binding class, while it looks up the toolbar and
 * top panel directly. A missing ID at this level throws a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Binding of the nested mail input section, built from the view with ID input_mail_root.
   */
  @NonNull
  public final BindEmailBinding3 inputMailRoot;

  @NonNull
  public final SetPasswordBinding setPwdRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeBinding2 verifyCodeRoot;

  public ResetPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BindEmailBinding3 inputMail, @NonNull SetPasswordBinding setPassword,
      @NonNull Toolbar toolbar, @NonNull VerifyCodeBinding2 verifyCode) {
    this.rootView = rootView;
    this.inputMailRoot = inputMail;
    this.setPwdRoot = setPassword;
    this.toolbar = toolbar;
    this.verifyCodeRoot = verifyCode;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_mail_root;
      // Taken as a plain View, because the section's own bind does the casting and the child
      // lookups.
      View inputMailRoot = ViewBindings.findChildViewById(rootView, R.id.input_mail_root);
      if (inputMailRoot == null) {
        break missingId;
      }
      // This runs before the later lookups, so any exception from the section's bind surfaces
      // before set_pwd_root, the toolbar or the other sections are checked.
      BindEmailBinding3 binding3 = BindEmailBinding3.bind(inputMailRoot);

      id = R.id.set_pwd_root;
      View setPwdRoot = ViewBindings.findChildViewById(rootView, R.id.set_pwd_root);
      if (setPwdRoot == null) {
        break missingId;
      }
      SetPasswordBinding binding2 = SetPasswordBinding.bind(setPwdRoot);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // This ID comes from another library's R class, not the app's; the lookup matches whatever
      // view carries that ID value, and the view is checked only for presence.
      id = com.appsflyer.R.id.topPanel;
      @SuppressWarnings("unused")
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.verify_code_root;
      View verifyCodeRoot = ViewBindings.findChildViewById(rootView, R.id.verify_code_root);
      if (verifyCodeRoot == null) {
        break missingId;
      }
      VerifyCodeBinding2 binding = VerifyCodeBinding2.bind(verifyCodeRoot);

      // The nested bindings and toolbar go in constructor order: mail, set password, toolbar,
      // verify code.
      return new ResetPasswordBinding((CoordinatorLayout) rootView, binding3, binding2, toolbar,
          binding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
