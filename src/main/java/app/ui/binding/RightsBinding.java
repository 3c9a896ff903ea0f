/*
 * Binds a rights item layout: an icon and a benefit description text under a ConstraintLayout
 * root. bind finds the icon, then the description, by id, and the first absent one ends it with a
 * NullPointerException naming its resource. Only when both exist is the root cast and the binding
 * built.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class RightsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView rightsIcon;

  @NonNull
  public final AppCompatTextView benefitDesc;

  public RightsBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView rightsIcon,
      @NonNull AppCompatTextView benefitDesc) {
    this.rootLayout = rootLayout;
    this.rightsIcon = rightsIcon;
    this.benefitDesc = benefitDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RightsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.rights_iv;
      AppCompatImageView rightsIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rights_iv);
      if (rightsIcon == null) {
        break missingId;
      }

      // Runs only when the icon was found, so if both children are missing the message names
      // rights_iv, not tv_benefit_desc.
      id = R.id.tv_benefit_desc;
      AppCompatTextView benefitDesc = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_benefit_desc);
      if (benefitDesc == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups.
      return new RightsBinding((ConstraintLayout) view, rightsIcon, benefitDesc);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
