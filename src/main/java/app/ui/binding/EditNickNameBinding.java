/*
 * Binds a nickname editing screen rooted at a CoordinatorLayout, exposing its EditText, a save
 * TextView and a toolbar; bind checks four IDs in order and throws naming the first one not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class EditNickNameBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EditText exNickName;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  public EditNickNameBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText nickName,
      @NonNull TextView save, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    // The constructor's nickName parameter is stored as exNickName, matching the ex_nick_name ID
    // it was looked up by.
    this.exNickName = nickName;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditNickNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, which is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ex_nick_name;
      EditText nickName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The AppBarLayout found under the top panel ID, taken from another package's R class, must
      // exist for bind to succeed but is not kept as a field.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a
      // CoordinatorLayout.
      return new EditNickNameBinding((CoordinatorLayout) rootView, nickName, save, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
