/*
 * Binds a popup layout whose ConstraintLayout root holds one AreaClickView cover. bind looks the
 * cover up by id and throws a NullPointerException with the id's resource name when it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.AreaClickView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class PopupCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AreaClickView popupCover;

  public PopupCoverBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AreaClickView popupCover) {
    this.rootLayout = rootLayout;
    this.popupCover = popupCover;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PopupCoverBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.dialog_popup_act_cover;
      AreaClickView popupCover = (AreaClickView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dialog_popup_act_cover);
      if (popupCover == null) {
        break missingId;
      }

      // The root is cast only after the cover is found, so a missing cover is still reported by
      // name even when the root is of the wrong type.
      ConstraintLayout rootLayout = (ConstraintLayout) view;

      return new PopupCoverBinding(rootLayout, popupCover);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
