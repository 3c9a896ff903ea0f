/*
 * Binds a dialog layout made of a title, a content text and a positive and a negative text under a
 * ConstraintLayout root. bind looks up the four text views in turn, casts each to TextView, and
 * stops at the first one absent by throwing a NullPointerException that names its resource. The
 * binding keeps the root and the four views, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView title;

  public DialogBinding2(@NonNull ConstraintLayout rootLayout, @NonNull TextView content,
      @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.content = content;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBinding2 bind(@NonNull View view) {
    int id;
    missingId: {
      // content and title take their ids from the R class imported in this file. negative and
      // positive use the fully qualified app R.id. Changing the import changes which ids are
      // looked up for content and title.
      id = R.id.content;
      // Each lookup passes the id variable itself, so the id that is searched and the id later
      // named in the exception cannot drift apart.
      TextView content = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }

      id = com.fingerread.app.R.id.negative;
      TextView negative = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (negative == null) {
        break missingId;
      }

      id = com.fingerread.app.R.id.positive;
      TextView positive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBinding2((ConstraintLayout) view, content, negative, positive, title);
    }
    // Reached only through a break. id then holds the id of the lookup that returned null, and
    // getResourceName turns it into a readable resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
