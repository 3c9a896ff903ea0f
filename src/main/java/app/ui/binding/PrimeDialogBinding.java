/*
 * Binds a dialog layout rooted in a ConstraintLayout and keeps only its OK TextView. bind requires
 * four children: the content, the OK button, the title and an inner ConstraintLayout. It throws
 * naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class PrimeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView okButton;

  public PrimeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimeDialogBinding bind(@NonNull View rootView) {
    // Lookups run in the order content, ok, title, view; if both title and view are absent, title
    // is the ID reported.
    int id;
    missingId: {
      id = R.id.prime_content;
      TextView primeContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.prime_content);
      if (primeContent == null) {
        break missingId;
      }

      id = R.id.prime_ok;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.prime_ok);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.prime_title;
      TextView primeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.prime_title);
      if (primeTitle == null) {
        break missingId;
      }

      id = R.id.prime_view;
      ConstraintLayout primeView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.prime_view);
      if (primeView == null) {
        break missingId;
      }

      // Only the OK button is stored. The content, title and inner view are checked for presence,
      // but this binding gives no field for them.
      return new PrimeDialogBinding((ConstraintLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the ID whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
