/*
 * Binds a notice dialog with a check box and left and right buttons on a ConstraintLayout root.
 * bind also checks the content text and title in its fixed order, so the layout needs all five ids
 * for binding to succeed; the first absent one is reported in a NullPointerException, otherwise
 * the three kept views go to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 通知弹窗。 */
public final class NoticeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /** 勾选框。 */
  @NonNull
  public final CheckBox check;

  /** 左侧按钮。 */
  @NonNull
  public final TextView leftBtn;

  /** 右侧按钮。 */
  @NonNull
  public final TextView rightBtn;

  public NoticeDialogBinding(@NonNull ConstraintLayout root, @NonNull CheckBox check,
      @NonNull TextView leftBtn, @NonNull TextView rightBtn) {
    this.root = root;
    this.check = check;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static NoticeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notice_check;
      CheckBox check = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.notice_check);
      if (check == null) {
        break missingId;
      }

      // notice_content, like notice_title later, is required here but has no field.
      id = R.id.notice_content;
      TextView noticeContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.notice_content);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_tips_left_btn;
      TextView tipsLeftBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.notice_tips_left_btn);
      if (tipsLeftBtn == null) {
        break missingId;
      }

      id = R.id.notice_tips_right_btn;
      TextView tipsRightBtn = (TextView) ViewBindings.findChildViewById(rootView, R.id.notice_tips_right_btn);
      if (tipsRightBtn == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.notice_title);
      if (title == null) {
        break missingId;
      }

      // The notice_tips_left_btn and notice_tips_right_btn views become leftBtn and rightBtn.
      return new NoticeDialogBinding((ConstraintLayout) rootView, check, tipsLeftBtn, tipsRightBtn);
    }
    // id still holds the id that failed, for example notice_title when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
