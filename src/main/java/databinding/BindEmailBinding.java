package databinding;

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

/** View binding for R.layout.bind_email. */
public final class BindEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final AppCompatImageView clearText;

  @NonNull
  public final ConstraintLayout btnSend;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ProgressBar emailLoadingProgress;

  private BindEmailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText editEmail, @NonNull AppCompatImageView clearText, @NonNull ConstraintLayout btnSend, @NonNull TextView tvSend, @NonNull ProgressBar emailLoadingProgress) {
    this.rootView = rootView;
    this.editEmail = editEmail;
    this.clearText = clearText;
    this.btnSend = btnSend;
    this.tvSend = tvSend;
    this.emailLoadingProgress = emailLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BindEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindEmailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      id = R.id.edit_email;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.clear_text;
      AppCompatImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar emailLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (emailLoadingProgress == null) {
        break missingId;
      }

      return new BindEmailBinding((ConstraintLayout) rootView, editEmail, clearText, btnSend, tvSend, emailLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
