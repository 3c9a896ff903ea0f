/*
 * Wraps a MaterialCardView notice that has an icon, a message and a button text. bind looks up the
 * three children under the given root in that order and stops at the first that is missing,
 * throwing with its resource name; otherwise it builds the binding. getRoot gives back the card.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.card.MaterialCardView;

public final class NotifierViewBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final TextView notifierViewButton;

  @NonNull
  public final ImageView notifierViewIcon;

  @NonNull
  public final TextView notifierViewMessage;

  public NotifierViewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView notifierViewButton, @NonNull ImageView notifierViewIcon,
      @NonNull TextView notifierViewMessage) {
    this.rootView = rootView;
    this.notifierViewButton = notifierViewButton;
    this.notifierViewIcon = notifierViewIcon;
    this.notifierViewMessage = notifierViewMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifierViewBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block. id then still holds the failed lookup's id, which is
    // the only input the message below uses.
    missingId: {
      id = R.id.notifier_view_button;
      TextView notifierViewButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.notifier_view_button);
      if (notifierViewButton == null) {
        break missingId;
      }

      id = R.id.notifier_view_icon;
      ImageView notifierViewIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.notifier_view_icon);
      if (notifierViewIcon == null) {
        break missingId;
      }

      id = R.id.notifier_view_message;
      TextView notifierViewMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.notifier_view_message);
      if (notifierViewMessage == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or the cast throws ClassCastException before any
      // binding is built.
      return new NotifierViewBinding((MaterialCardView) rootView, notifierViewButton, notifierViewIcon,
          notifierViewMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
