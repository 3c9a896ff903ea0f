/*
 * Binds the email verification screen, which nests two included layouts: the email input and the
 * verification code entry. bind finds each include's root view by id and passes it to that
 * layout's own bind method, checks the toolbar and top panel in between, and wraps the results
 * under a CoordinatorLayout root. A missing id anywhere in this sequence ends in a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 邮箱验证页面。 */
public final class MailVerifyBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /** 输入邮箱。 */
  @NonNull
  public final BindEmailBinding inputMail;

  /** 工具栏。 */
  @NonNull
  public final Toolbar toolbar;

  /** 验证码。 */
  @NonNull
  public final VerifyCodeBinding2 verifyCode;

  public MailVerifyBinding(@NonNull CoordinatorLayout root, @NonNull BindEmailBinding inputMail,
      @NonNull Toolbar toolbar, @NonNull VerifyCodeBinding2 verifyCode) {
    this.root = root;
    this.inputMail = inputMail;
    this.toolbar = toolbar;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static MailVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_mail_root;
      View inputMail = ViewBindings.findChildViewById(rootView, R.id.input_mail_root);
      if (inputMail == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar is checked, so a view missing inside the email
      // include throws from BindEmailBinding.bind rather than with this method's message.
      BindEmailBinding inputMailBinding = BindEmailBinding.bind(inputMail);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The top panel must exist for bind to succeed but is not stored.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.verify_code_root;
      View verifyCode = ViewBindings.findChildViewById(rootView, R.id.verify_code_root);
      if (verifyCode == null) {
        break missingId;
      }
      VerifyCodeBinding2 verifyCodeBinding = VerifyCodeBinding2.bind(verifyCode);

      // The CoordinatorLayout cast happens only after both includes are bound.
      return new MailVerifyBinding((CoordinatorLayout) rootView, inputMailBinding, toolbar,
          verifyCodeBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
