/*
 * Binds a dialog card that holds a cover image, a title, a description, and cancel and check
 * actions. bind looks up five child ids in order and passes every found view to the constructor.
 * getRoot returns the CardView type itself, so callers need no cast. A missing child produces a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.fingerread.app.R;

public final class UserActionDialogBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Bound from dialog_action_cancel.
   */
  @NonNull
  public final TextView cancelView;

  /**
   * Bound from dialog_action_check.
   */
  @NonNull
  public final TextView checkView;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView titleView;

  /**
   * Four parameters are TextView, so the order cancel, check, cover, description, title must match
   * the call in bind; a mix-up still compiles.
   */
  public UserActionDialogBinding2(@NonNull CardView rootView, @NonNull TextView cancelView,
      @NonNull TextView checkView, @NonNull AppCompatImageView coverImage,
      @NonNull TextView descView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.checkView = checkView;
    this.coverImage = coverImage;
    this.descView = descView;
    this.titleView = titleView;
  }

  /**
   * Returns CardView rather than View; the narrower return type still satisfies the interface.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionDialogBinding2 bind(@NonNull View rootView) {
    // id holds the id being looked up. For example, if user_action_desc is missing, three lookups
    // succeed and the message names user_action_desc.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView dialogActionCancel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView dialogActionCheck = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCheck == null) {
        break missingId;
      }

      id = R.id.user_action_cover;
      AppCompatImageView userActionCover =
          (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userActionCover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView userActionDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userActionDesc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (userActionTitle == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException.
      return new UserActionDialogBinding2((CardView) rootView, dialogActionCancel,
          dialogActionCheck, userActionCover, userActionDesc, userActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
