/*
 * Binds the bind-email fragment layout under a CoordinatorLayout root. bind looks up the toolbar
 * and three included sections by id, and wraps each section in its own binding class through that
 * class's bind. inflate builds the view tree first and then hands its root to bind, so every way
 * of obtaining an instance passes the same lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.BindEmailBinding2;
import app.ui.binding.SetPasswordBinding;
import app.ui.binding.VerifyCodeBinding2;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding for R.layout.fragment_bind_email. */
public final class FragmentBindEmailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BindEmailBinding2 inputMailRoot;

  @NonNull
  public final VerifyCodeBinding2 verifyCodeRoot;

  @NonNull
  public final SetPasswordBinding setPwdRoot;

  private FragmentBindEmailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull BindEmailBinding2 inputMailRoot, @NonNull VerifyCodeBinding2 verifyCodeRoot, @NonNull SetPasswordBinding setPwdRoot) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.inputMailRoot = inputMailRoot;
    this.verifyCodeRoot = verifyCodeRoot;
    this.setPwdRoot = setPwdRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root comes back detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout's own root for bind; attaching, when
    // asked for, happens afterwards through addView on the given parent.
    View root = inflater.inflate(R.layout.fragment_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindEmailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      // The app bar must be present, since binding stops when it is missing, but it is not kept in
      // a field. Its id comes from the com.appsflyer R class rather than the app's own.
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

      id = R.id.input_mail_root;
      View inputMailRootView = ViewBindings.findChildViewById(rootView, id);
      if (inputMailRootView == null) {
        break missingId;
      }
      // Each included root is passed to its section binding's bind right after its own lookup,
      // before the next section is looked up.
      BindEmailBinding2 inputMailRoot = BindEmailBinding2.bind(inputMailRootView);

      id = R.id.verify_code_root;
      View verifyCodeRootView = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeRootView == null) {
        break missingId;
      }
      VerifyCodeBinding2 verifyCodeRoot = VerifyCodeBinding2.bind(verifyCodeRootView);

      id = R.id.set_pwd_root;
      View setPwdRootView = ViewBindings.findChildViewById(rootView, id);
      if (setPwdRootView == null) {
        break missingId;
      }
      SetPasswordBinding setPwdRoot = SetPasswordBinding.bind(setPwdRootView);

      // The root is cast to CoordinatorLayout, the layout's root type, only after the app bar,
      // toolbar and all three sections were found.
      return new FragmentBindEmailBinding((CoordinatorLayout) rootView, toolbar, inputMailRoot, verifyCodeRoot, setPwdRoot);
    }
    // Reached only through a break, so the exception names the single view whose lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
