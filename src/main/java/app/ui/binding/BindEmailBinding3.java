/*
 * Wraps the views of an email form layout so callers reach them as typed fields. bind checks nine
 * child IDs in a fixed order and keeps six of them plus the root. It throws a NullPointerException
 * naming the first absent ID, and the constructor only stores what bind found. getRoot narrows its
 * return type to ConstraintLayout, so callers get the root without a cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

/**
 * Binding for the email binding layout. sendCodeButton is the btn_send_code container, emailInput
 * is the edit_email field, and emailLoadingProgress is the email_loading_progress bar.
 */
public final class BindEmailBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final ProgressBar emailLoadingProgress;

  @NonNull
  public final TextView emailSuffix;

  @NonNull
  public final TextView sendStatus;

  /**
   * Parameters are matched by position. emailSuffix and sendStatus are both TextView, so swapping
   * their arguments still compiles but wires each field to the other view.
   */
  public BindEmailBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sendCodeButton, @NonNull ImageView clearText,
      @NonNull AppCompatEditText emailInput, @NonNull ProgressBar loadingProgress,
      @NonNull TextView emailSuffix, @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.sendCodeButton = sendCodeButton;
    this.clearText = clearText;
    this.emailInput = emailInput;
    this.emailLoadingProgress = loadingProgress;
    this.emailSuffix = emailSuffix;
    this.sendStatus = sendStatus;
  }

  /**
   * Java's covariant return types allow this override to return the narrower ConstraintLayout
   * where the interface declares View.
   */
  @Override
  @NonNull
  public final ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description and title text views are required here, because a missing one makes bind
      // throw, but no field keeps them.
      id = R.id.bind_email_des;
      TextView bindEmailDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.bind_email_des);
      if (bindEmailDes == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      TextView bindEmailTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.bind_email_title);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout btnSendCode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.btn_send_code);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clear_text);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AppCompatEditText editEmail = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.edit_email);
      if (editEmail == null) {
        break missingId;
      }

      // The edit_email_container LinearLayout is treated the same way: it must be present for bind
      // to succeed, yet the binding stores no reference to it.
      id = R.id.edit_email_container;
      LinearLayout editEmailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.edit_email_container);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar emailLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.email_loading_progress);
      if (emailLoadingProgress == null) {
        break missingId;
      }

      id = R.id.email_suffix;
      TextView emailSuffix = (TextView) ViewBindings.findChildViewById(rootView, R.id.email_suffix);
      if (emailSuffix == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.send_status);
      if (sendStatus == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root. Another root type raises a
      // ClassCastException, and only after all nine lookups have succeeded.
      return new BindEmailBinding3((ConstraintLayout) rootView, btnSendCode, clearText, editEmail,
          emailLoadingProgress, emailSuffix, sendStatus);
    }
    // This line is reached only through a break, so id is the first ID found missing. For example,
    // a layout that has the seven IDs before email_suffix but lacks email_suffix produces a
    // message ending in package:id/email_suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
