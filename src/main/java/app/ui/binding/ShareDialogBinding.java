/*
 * Exposes three text views of a share dialog whose root is a LinearLayoutCompat. bind looks up
 * four children in turn and keeps the first three; the fourth, a title view, is required but
 * discarded. If any of them is absent, bind throws a NullPointerException naming the missing id
 * instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fingerread.app.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView facebookButton;

  @NonNull
  public final MaterialTextView othersButton;

  @NonNull
  public final AppCompatTextView cancelButton;

  public ShareDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView facebookButton, @NonNull MaterialTextView othersButton,
      @NonNull AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.othersButton = othersButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_fb;
      // Both buttons are cast to MaterialTextView, so the layout must use that class or a subclass
      // under btn_fb and btn_others.
      MaterialTextView facebookButton = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.btn_others;
      MaterialTextView othersButton = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (othersButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatTextView cancelButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This id is read from another package's R class rather than the app's own, so the layout
      // must carry a view under that id for bind to succeed; the view is also cast to
      // AppCompatTextView.
      id = com.appsflyer.R.id.title;
      AppCompatTextView title = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayoutCompat; the title found above is not passed on.
      return new ShareDialogBinding((LinearLayoutCompat) rootView, facebookButton, othersButton,
          cancelButton);
    }
    // Reached only by a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
