/*
 * Wraps an inflated email-binding layout in an object whose public final fields hold its root and
 * seven child views, so callers reach them without repeated id lookups. The static bind method
 * looks up each required child of the root by id in a fixed order. The first one it cannot find
 * ends the walk with a NullPointerException naming that id. Only when every lookup succeeds does
 * it call the constructor, which just stores the references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.settings.email.view.AutoCompleteEditText;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class BindEmailBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bindEmailDesc;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final AutoCompleteEditText emailEdit;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final ProgressBar emailLoadingProgress;

  @NonNull
  public final TextView sendStatus;

  public BindEmailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindEmailDesc, @NonNull ConstraintLayout sendCodeButton,
      @NonNull ImageView clearText, @NonNull AutoCompleteEditText emailEdit,
      @NonNull ConstraintLayout emailContainer, @NonNull ProgressBar loadingProgress,
      @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.bindEmailDesc = bindEmailDesc;
    this.sendCodeButton = sendCodeButton;
    this.clearText = clearText;
    this.emailEdit = emailEdit;
    this.emailContainer = emailContainer;
    this.emailLoadingProgress = loadingProgress;
    this.sendStatus = sendStatus;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers of this class get the
   * root without a cast; it is the same object handed to the constructor.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding2 bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      // Lookups run in this order and the first failure wins: if both the description and the
      // send-code button were absent, only the description's id would be reported.
      id = R.id.bind_email_des;
      TextView bindEmailDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bindEmailDesc == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      TextView bindEmailTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout sendCodeButton = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AutoCompleteEditText emailEdit = (AutoCompleteEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout emailContainer = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar loadingProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException instead if
      // the root passed in is not a ConstraintLayout.
      return new BindEmailBinding2((ConstraintLayout) rootView, bindEmailDesc, sendCodeButton,
          clearText, emailEdit, emailContainer, loadingProgress, sendStatus);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // clear-text view yields a name whose entry part is clear_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
