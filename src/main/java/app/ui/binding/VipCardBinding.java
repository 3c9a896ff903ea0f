/*
 * Binds a card layout rooted in a ConstraintLayout. The static bind method confirms four child ids
 * in order and throws, naming the first missing one, if any lookup fails. It then stores the root,
 * an inner card container and a description text view. getRoot returns the stored root for the
 * view-binding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class VipCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout vipCardView;

    @NonNull
    public final TextView vipDesText;

    public VipCardBinding(@NonNull ConstraintLayout rootLayout,
                           @NonNull ConstraintLayout vipCardView,
                           @NonNull TextView vipDesText) {
      this.rootLayout = rootLayout;
      this.vipCardView = vipCardView;
      this.vipDesText = vipDesText;
    }

    @Override
    @NonNull
    public final View getRoot() {
      return rootLayout;
    }

    /**
     * vip_go_arrow and vip_icon must both be present for bind to return, yet neither is passed to
     * the constructor. Removing either from the layout breaks bind even though no field refers to
     * it.
     */
    @NonNull
    public static VipCardBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; id names the one reported when a lookup fails.
      int id;
      missingId: {
        id = R.id.vip_card_view;
        // This cast requires the child with this id to be a ConstraintLayout; a different class
        // throws ClassCastException here, ahead of the null check.
        ConstraintLayout vipCardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.vip_card_view);
        if (vipCardView == null) {
          break missingId;
        }

        id = R.id.vip_des_text;
        TextView vipDesText = (TextView) ViewBindings.findChildViewById(rootView, R.id.vip_des_text);
        if (vipDesText == null) {
          break missingId;
        }

        id = R.id.vip_go_arrow;
        AppCompatImageView vipGoArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.vip_go_arrow);
        if (vipGoArrow == null) {
          break missingId;
        }

        id = R.id.vip_icon;
        ImageView vipIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vip_icon);
        if (vipIcon == null) {
          break missingId;
        }

        // The root is cast only at this point, so a root of the wrong class is detected only after
        // all four children have been found.
        return new VipCardBinding((ConstraintLayout) rootView, vipCardView, vipDesText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
