package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;

/** View binding for R.layout.set_pwd. */
public final class SetPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPwd;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ProgressBar completeLoadingProgress;

  private SetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flPwd, @NonNull AppCompatEditText editPwd, @NonNull TextView btnConfirm, @NonNull ProgressBar completeLoadingProgress) {
    this.rootView = rootView;
    this.flPwd = flPwd;
    this.editPwd = editPwd;
    this.btnConfirm = btnConfirm;
    this.completeLoadingProgress = completeLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPwdBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      id = R.id.fl_pwd;
      FrameLayout flPwd = ViewBindings.findChildViewById(rootView, id);
      if (flPwd == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.complete_loading_progress;
      ProgressBar completeLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (completeLoadingProgress == null) {
        break missingId;
      }

      return new SetPwdBinding((ConstraintLayout) rootView, flPwd, editPwd, btnConfirm, completeLoadingProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
