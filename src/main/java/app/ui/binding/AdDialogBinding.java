/*
 * Holds direct references to the views of an ad dialog layout so callers can reach them without
 * repeated lookups. The static bind method finds each required child by id in a fixed order, then
 * passes the found views to the constructor. getRoot hands back the outer container. If a child is
 * missing, binding stops with a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;

public final class AdDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EpoxyRecyclerView adRecycler;

  @NonNull
  public final FrameLayout adContainer;

  public AdDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull EpoxyRecyclerView adRecycler, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.adRecycler = adRecycler;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that came back
    // null. For example, if ad_rv is absent, the close-button lookup succeeds, the second lookup
    // returns null and the message names ad_rv.
    int id;
    missingId: {
      id = R.id.ad_dialog_close;
      ImageView closeButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ad_rv;
      EpoxyRecyclerView adRecycler = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adRecycler == null) {
        break missingId;
      }

      id = R.id.ad_rv_view;
      FrameLayout adContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // top_view only has to be present; bind fails if it is absent, but no field keeps it.
      id = R.id.top_view;
      ImageView topView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even after every child was found.
      return new AdDialogBinding((ConstraintLayout) rootView, closeButton, adRecycler,
          adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
