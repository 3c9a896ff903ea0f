/*
 * Binds a ConstraintLayout privacy prompt with agree, description and disagree text views. bind
 * checks five children by ID in order and throws with the first missing name. privacy_group and
 * privacy_title must be present but are not kept, so the binding exposes only the three texts and
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class PrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView privacyAgree;

  @NonNull
  public final TextView privacyDesc;

  @NonNull
  public final TextView privacyDisagree;

  /**
   * Takes the kept views in the same order bind finds them: agree, desc, disagree. All three are
   * TextView, so a swap compiles but binds the wrong views.
   */
  public PrivacyBinding(@NonNull ConstraintLayout root, @NonNull TextView privacyAgree,
      @NonNull TextView privacyDesc, @NonNull TextView privacyDisagree) {
    this.root = root;
    this.privacyAgree = privacyAgree;
    this.privacyDesc = privacyDesc;
    this.privacyDisagree = privacyDisagree;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.privacy_agree;
      TextView privacyAgree = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacy_agree);
      if (privacyAgree == null) {
        break missingId;
      }

      id = R.id.privacy_desc;
      TextView privacyDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacy_desc);
      if (privacyDesc == null) {
        break missingId;
      }

      id = R.id.privacy_disagree;
      TextView privacyDisagree = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacy_disagree);
      if (privacyDisagree == null) {
        break missingId;
      }

      // privacy_group and privacy_title are required but not stored; removing either from the
      // layout makes bind throw even though no field reads them.
      id = R.id.privacy_group;
      ConstraintLayout privacyGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.privacy_group);
      if (privacyGroup == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.privacy_title);
      if (privacyTitle == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout throws ClassCastException if the layout's root
      // has another class.
      return new PrivacyBinding((ConstraintLayout) rootView, privacyAgree, privacyDesc,
          privacyDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
