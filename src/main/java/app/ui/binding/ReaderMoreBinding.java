/*
 * Binds the reader's More panel: a ConstraintLayout root with a close image, a detail text and a
 * report text, a ShapeableImageView, an auto-unlock row (switch, icon and text) and a
 * paragraph-comments row (toggle, switch, icon and text). bind looks up twelve children by id in a
 * fixed order and casts each to its expected class; the first one missing ends bind with a
 * NullPointerException that names its resource. A returned binding therefore has all eleven child
 * fields filled. The auto-unlock group is checked but not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class ReaderMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Taken from reader_auto_unlock, the first lookup in bind. If the panel has none of its
   * children, this is the id the exception reports.
   */
  @NonNull
  public final SwitchCompat autoUnlockSwitch;

  @NonNull
  public final ImageView autoUnlockIcon;

  /**
   * Its id is looked up after the group and the icon, so a missing group or icon is reported
   * before a missing text.
   */
  @NonNull
  public final TextView autoUnlockText;

  /**
   * 关闭按钮
   */
  @NonNull
  public final AppCompatImageView moreClose;

  /**
   * 详情按钮
   */
  @NonNull
  public final AppCompatTextView moreDetail;

  @NonNull
  public final AppCompatTextView moreReport;

  /**
   * Filled from reader_more_view; bind requires a ShapeableImageView there.
   */
  @NonNull
  public final ShapeableImageView moreView;

  @NonNull
  public final ImageView commentsIcon;

  @NonNull
  public final TextView commentsText;

  /**
   * Found under reader_show_paragraph_comments and required to be a FrameLayout. A view of another
   * class there fails the cast with ClassCastException instead of the missing-id message.
   */
  @NonNull
  public final FrameLayout commentsToggle;

  /**
   * Filled by the last lookup in bind, which runs only after all eleven earlier children were
   * found.
   */
  @NonNull
  public final SwitchCompat commentsSwitch;

  public ReaderMoreBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SwitchCompat autoUnlockSwitch, @NonNull ImageView autoUnlockIcon,
      @NonNull TextView autoUnlockText, @NonNull AppCompatImageView moreClose,
      @NonNull AppCompatTextView moreDetail, @NonNull AppCompatTextView moreReport,
      @NonNull ShapeableImageView moreView, @NonNull ImageView commentsIcon,
      @NonNull TextView commentsText, @NonNull FrameLayout commentsToggle,
      @NonNull SwitchCompat commentsSwitch) {
    this.rootLayout = rootLayout;
    this.autoUnlockSwitch = autoUnlockSwitch;
    this.autoUnlockIcon = autoUnlockIcon;
    this.autoUnlockText = autoUnlockText;
    this.moreClose = moreClose;
    this.moreDetail = moreDetail;
    this.moreReport = moreReport;
    this.moreView = moreView;
    this.commentsIcon = commentsIcon;
    this.commentsText = commentsText;
    this.commentsToggle = commentsToggle;
    this.commentsSwitch = commentsSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ReaderMoreBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.reader_auto_unlock;
      SwitchCompat autoUnlockSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_auto_unlock);
      if (autoUnlockSwitch == null) {
        break missingId;
      }

      id = R.id.reader_auto_unlock_group;
      // The group must exist and be a RelativeLayout, but it is only checked: no field keeps it,
      // so it cannot be reached through this binding.
      RelativeLayout autoUnlockGroup = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_auto_unlock_group);
      if (autoUnlockGroup == null) {
        break missingId;
      }

      id = R.id.reader_auto_unlock_icon;
      ImageView autoUnlockIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_auto_unlock_icon);
      if (autoUnlockIcon == null) {
        break missingId;
      }

      id = R.id.reader_auto_unlock_text;
      TextView autoUnlockText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_auto_unlock_text);
      if (autoUnlockText == null) {
        break missingId;
      }

      id = R.id.reader_more_close;
      AppCompatImageView moreClose = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_more_close);
      if (moreClose == null) {
        break missingId;
      }

      id = R.id.reader_more_detail;
      AppCompatTextView moreDetail = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_more_detail);
      if (moreDetail == null) {
        break missingId;
      }

      id = R.id.reader_more_report;
      AppCompatTextView moreReport = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_more_report);
      if (moreReport == null) {
        break missingId;
      }

      id = R.id.reader_more_view;
      ShapeableImageView moreView = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_more_view);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.reader_paragraph_comments_icon;
      ImageView commentsIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_paragraph_comments_icon);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.reader_paragraph_comments_text;
      TextView commentsText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_paragraph_comments_text);
      if (commentsText == null) {
        break missingId;
      }

      id = R.id.reader_show_paragraph_comments;
      FrameLayout commentsToggle = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_show_paragraph_comments);
      if (commentsToggle == null) {
        break missingId;
      }

      id = R.id.reader_show_paragraph_comments_switch;
      SwitchCompat commentsSwitch = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.reader_show_paragraph_comments_switch);
      if (commentsSwitch == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbours share a
      // type (the two SwitchCompat views, the two ImageView views, the detail and report texts),
      // so a swap would still compile and bind the wrong views.
      return new ReaderMoreBinding((ConstraintLayout) view, autoUnlockSwitch, autoUnlockIcon,
          autoUnlockText, moreClose, moreDetail, moreReport, moreView, commentsIcon, commentsText,
          commentsToggle, commentsSwitch);
    }
    // Reached only by a break from the block above. id then holds the id of the failed lookup; for
    // example, it is reader_more_view when every child before it was found.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
