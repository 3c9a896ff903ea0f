/*
 * Checks that an item view contains its description and title children, then wraps the root
 * ConstraintLayout in a binding. Only the root is stored, so both text views must exist for bind
 * to succeed, but the binding exposes neither of them.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class SupportItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public SupportItemBinding(@NonNull ConstraintLayout rootLayout) {
      this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
      return rootLayout;
    }

    /**
     * When both children are missing, the message names support_desc, because it is checked first.
     * The root cast at the end also requires rootView to be a ConstraintLayout.
     */
    @NonNull
    public static SupportItemBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; id names the one reported when a lookup fails.
      int id;
      missingId: {
        id = R.id.support_desc;
        AppCompatTextView supportDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.support_desc);
        if (supportDesc == null) {
          break missingId;
        }

        id = R.id.tv_title;
        AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) {
          break missingId;
        }

        return new SupportItemBinding((ConstraintLayout) rootView);
      }
      // id holds the last id tried, which is the one that was absent, so the message names it in
      // package-qualified form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
