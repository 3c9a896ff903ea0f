/*
 * Binds a rating prompt rooted at a LinearLayoutCompat and exposes a close icon and two text
 * views, rating and suggesting. bind() finds the three ids in that order and throws a
 * NullPointerException with the resource name of the first missing one. The constructor only
 * stores the references it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class RatingSuggestBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView suggesting;

  public RatingSuggestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView close, @NonNull TextView rating, @NonNull TextView suggesting) {
    this.rootView = rootView;
    this.close = close;
    this.rating = rating;
    this.suggesting = suggesting;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingSuggestBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failed lookup; for instance, if close and rating exist but
    // suggesting does not, the message names suggesting.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.suggesting;
      TextView suggesting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggesting == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new RatingSuggestBinding((LinearLayoutCompat) rootView, close, rating, suggesting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
