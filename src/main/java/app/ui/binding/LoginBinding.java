/*
 * Binds a login screen rooted at a CoordinatorLayout. bind fetches eighteen children by id and
 * keeps nine: two Groups, four ConstraintLayout rows, two TextViews and a Toolbar. Each row is
 * followed in the lookup by its image and text children, which are checked only for presence and
 * then dropped, as is the logo. The first id that yields null stops the sequence and is reported
 * by resource name in a NullPointerException; otherwise the root is cast and all nine views go to
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Group groupGoogle;

  @NonNull
  public final Group groupLine;

  @NonNull
  public final TextView loginDescription;

  @NonNull
  public final ConstraintLayout emailLayout;

  @NonNull
  public final ConstraintLayout facebookLayout;

  @NonNull
  public final ConstraintLayout googleLayout;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final ConstraintLayout lineLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters are named googleGroup and lineGroup but are stored in groupGoogle and
   * groupLine; bind passes them by position, so their order here is what matters.
   */
  public LoginBinding(@NonNull CoordinatorLayout rootView, @NonNull Group googleGroup,
      @NonNull Group lineGroup, @NonNull TextView loginDescription,
      @NonNull ConstraintLayout emailLayout, @NonNull ConstraintLayout facebookLayout,
      @NonNull ConstraintLayout googleLayout, @NonNull TextView loginHint,
      @NonNull ConstraintLayout lineLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.groupGoogle = googleGroup;
    this.groupLine = lineGroup;
    this.loginDescription = loginDescription;
    this.emailLayout = emailLayout;
    this.facebookLayout = facebookLayout;
    this.googleLayout = googleLayout;
    this.loginHint = loginHint;
    this.lineLayout = lineLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // Lookups run in order of id name rather than field order, so when several views are missing
    // the message names whichever comes first in this sequence; for example, a layout missing both
    // login_hint and toolbar reports login_hint.
    missingId: {
      id = R.id.group_google;
      // Group is found by id like any other child, and the cast throws if the id sits on a view of
      // another class.
      Group googleGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (googleGroup == null) {
        break missingId;
      }

      id = R.id.group_line;
      Group lineGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineGroup == null) {
        break missingId;
      }

      id = R.id.login_des;
      TextView loginDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginDescription == null) {
        break missingId;
      }

      id = R.id.login_email;
      ConstraintLayout emailLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.login_email_img;
      // The image and text children of each row are fetched and cast, so a layout that changes one
      // of them to a different widget class fails with ClassCastException even though the
      // reference is never stored.
      AppCompatImageView loginEmailImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginEmailImg == null) {
        break missingId;
      }

      id = R.id.login_email_text;
      TextView loginEmailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginEmailText == null) {
        break missingId;
      }

      id = R.id.login_facebook;
      ConstraintLayout facebookLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (facebookLayout == null) {
        break missingId;
      }

      id = R.id.login_facebook_img;
      AppCompatImageView loginFacebookImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookImg == null) {
        break missingId;
      }

      id = R.id.login_facebook_text;
      TextView loginFacebookText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginFacebookText == null) {
        break missingId;
      }

      id = R.id.login_google;
      ConstraintLayout googleLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (googleLayout == null) {
        break missingId;
      }

      id = R.id.login_google_img;
      AppCompatImageView loginGoogleImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleImg == null) {
        break missingId;
      }

      id = R.id.login_google_text;
      TextView loginGoogleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginGoogleText == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.login_line;
      ConstraintLayout lineLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.login_line_img;
      AppCompatImageView loginLineImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginLineImg == null) {
        break missingId;
      }

      id = R.id.login_line_text;
      TextView loginLineText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginLineText == null) {
        break missingId;
      }

      // login_logo must be a ShapeableImageView; only its presence and class are checked.
      id = R.id.login_logo;
      ShapeableImageView loginLogo = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Nine children are passed in constructor order after the root, which must be a
      // CoordinatorLayout or the cast throws.
      return new LoginBinding((CoordinatorLayout) rootView, googleGroup, lineGroup, loginDescription,
          emailLayout, facebookLayout, googleLayout, loginHint, lineLayout, toolbar);
    }
    // The message carries the resource name of the first absent id, not the int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
