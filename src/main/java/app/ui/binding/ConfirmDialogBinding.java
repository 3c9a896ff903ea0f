/*
 * Binds a confirmation dialog layout: a ConstraintLayout root with title, content, positive and
 * negative text views, plus a top image that must exist but is not kept. bind looks each one up
 * under the given root in order and builds the binding from the found views, or throws naming the
 * first absent id. getRoot returns the root so it can be used as the dialog's content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.R;

public final class ConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  public ConfirmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the code after this block with id still set to that lookup's id, so
    // the exception names that view.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        break missingId;
      }

      // Ids here come from two R classes. Each lookup passes the same constant it stores in id,
      // which keeps the reported name matched to the view that failed.
      id = com.fingerread.app.R.id.img_top;
      ImageView imgTop = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.fingerread.app.R.id.img_top);
      if (imgTop == null) {
        break missingId;
      }

      id = com.fingerread.app.R.id.negative;
      TextView negative = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.fingerread.app.R.id.negative);
      if (negative == null) {
        break missingId;
      }

      id = com.fingerread.app.R.id.positive;
      TextView positive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.fingerread.app.R.id.positive);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ConfirmDialogBinding((ConstraintLayout) rootView, content, negative, positive,
          title);
    }
    // getResourceName turns the int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
