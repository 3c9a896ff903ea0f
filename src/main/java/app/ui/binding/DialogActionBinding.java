/*
 * Binds a dialog layout rooted at a ConstraintLayout, holding a cancel icon, a check text, a cover
 * image, a title and a description. bind looks up those five IDs in order and throws with the
 * resource name of the first missing one. getRoot returns the root as its concrete type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class DialogActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelIcon;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final AppCompatImageView userCover;

  @NonNull
  public final TextView userDesc;

  @NonNull
  public final TextView userTitle;

  /**
   * cancelIcon and userCover are both AppCompatImageView and the three text parameters are all
   * TextView, so argument order must follow the field order exactly or views land in the wrong
   * fields without a compile error.
   */
  public DialogActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelIcon, @NonNull TextView checkText,
      @NonNull AppCompatImageView userCover, @NonNull TextView userDesc,
      @NonNull TextView userTitle) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.checkText = checkText;
    this.userCover = userCover;
    this.userDesc = userDesc;
    this.userTitle = userTitle;
  }

  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, which is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      AppCompatImageView cancelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView checkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.user_action_cover;
      AppCompatImageView userCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userCover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView userDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userDesc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The constructor receives the views in the same order they were looked up; the root cast
      // throws ClassCastException for any root that is not a ConstraintLayout.
      return new DialogActionBinding((ConstraintLayout) rootView, cancelIcon, checkText, userCover,
          userDesc, userTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
