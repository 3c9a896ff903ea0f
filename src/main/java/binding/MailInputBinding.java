package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;

/** View binding for R.layout.mail_input. */
public final class MailInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final TextView emailSuffix;

  @NonNull
  public final AppCompatImageView clearText;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final TextView sendStatus;

  @NonNull
  public final ProgressBar emailLoadingProgress;

  private MailInputBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editEmail, @NonNull TextView emailSuffix, @NonNull AppCompatImageView clearText, @NonNull ConstraintLayout sendCodeButton, @NonNull TextView sendStatus, @NonNull ProgressBar emailLoadingProgress) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.emailSuffix = emailSuffix;
    this.clearText = clearText;
    this.sendCodeButton = sendCodeButton;
    this.sendStatus = sendStatus;
    this.emailLoadingProgress = emailLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailInputBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      id = R.id.edit_email;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.email_suffix;
      TextView emailSuffix = ViewBindings.findChildViewById(rootView, id);
      if (emailSuffix == null) {
        break missingId;
      }

      id = R.id.clear_text;
      AppCompatImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar emailLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (emailLoadingProgress == null) {
        break missingId;
      }

      return new MailInputBinding((ConstraintLayout) rootView, editEmail, emailSuffix, clearText, sendCodeButton, sendStatus, emailLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
