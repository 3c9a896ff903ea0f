/*
 * Binds a user action dialog holding a title, an action list and a cancel button on a
 * ConstraintLayout root. bind also requires a hint time group and an image, checks the ids in a
 * fixed order, and throws a NullPointerException naming the first absent one; otherwise the three
 * kept views go to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 用户操作弹窗。 */
public final class UserActionDialogBinding implements ViewBinding {
  /**
   * Dialog root passed to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  /** 取消按钮。 */
  @NonNull
  public final TextView cancel;

  /** 列表。 */
  @NonNull
  public final RecyclerView list;

  /** 标题。 */
  @NonNull
  public final TextView title;

  public UserActionDialogBinding(@NonNull ConstraintLayout root, @NonNull TextView cancel,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.root = root;
    this.cancel = cancel;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static UserActionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView cancel = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_action_cancel);
      if (cancel == null) {
        break missingId;
      }

      // The hint time group, like the image after it, must exist for bind to succeed but has no
      // field.
      id = R.id.dialog_hint_time_group;
      ConstraintLayout hintTimeGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.dialog_hint_time_group);
      if (hintTimeGroup == null) {
        break missingId;
      }

      id = R.id.dialog_type4_img;
      AppCompatImageView type4Img = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_type4_img);
      if (type4Img == null) {
        break missingId;
      }

      // The list field is filled from the dialog_type4_list id.
      id = R.id.dialog_type4_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.dialog_type4_list);
      if (list == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_action_title);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all five lookups pass.
      return new UserActionDialogBinding((ConstraintLayout) rootView, cancel, list, title);
    }
    // id still holds the id that failed, for example user_action_title when only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
