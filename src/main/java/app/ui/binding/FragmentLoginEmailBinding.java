package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding for R.layout.fragment_login_email. */
public final class FragmentLoginEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout emailLayout;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatImageView clearText;

  @NonNull
  public final TextView tvEmailNotBindTips;

  @NonNull
  public final AppCompatTextView btnContinue;

  @NonNull
  public final ProgressBar loginLoadingProgress;

  private FragmentLoginEmailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout emailLayout, @NonNull AppCompatEditText editEmail, @NonNull AppCompatImageView clearText, @NonNull TextView tvEmailNotBindTips, @NonNull AppCompatTextView btnContinue, @NonNull ProgressBar loginLoadingProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layoutRoot = layoutRoot;
    this.emailLayout = emailLayout;
    this.editEmail = editEmail;
    this.clearText = clearText;
    this.tvEmailNotBindTips = tvEmailNotBindTips;
    this.btnContinue = btnContinue;
    this.loginLoadingProgress = loginLoadingProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.layout_root;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.clear_text;
      AppCompatImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.tv_email_not_bind_tips;
      TextView tvEmailNotBindTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotBindTips == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      AppCompatTextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar loginLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgress == null) {
        break missingId;
      }

      return new FragmentLoginEmailBinding((CoordinatorLayout) rootView, toolbar, layoutRoot, emailLayout, editEmail, clearText, tvEmailNotBindTips, btnContinue, loginLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
