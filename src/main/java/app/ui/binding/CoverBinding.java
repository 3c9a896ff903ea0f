/*
 * Binds a card layout whose only looked-up child is the cover image and exposes it together with
 * the card root. bind casts the root first, then finds the cover by id, and throws with the id's
 * resource name if the cover is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class CoverBinding implements ViewBinding {
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ShapeableImageView cover;

  public CoverBinding(@NonNull CardView cardRoot, @NonNull CardView cardView,
      @NonNull ShapeableImageView cover) {
    this.cardRoot = cardRoot;
    this.cardView = cardView;
    this.cover = cover;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return cardRoot;
  }

  @NonNull
  public static CoverBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // Both cardRoot and cardView end up as this same root view. A root that is not a CardView
      // throws ClassCastException before the cover is searched.
      CardView cardView = (CardView) view;

      id = R.id.cover;
      ShapeableImageView cover = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.cover);
      if (cover == null) {
        break missingId;
      }

      return new CoverBinding((CardView) view, cardView, cover);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
