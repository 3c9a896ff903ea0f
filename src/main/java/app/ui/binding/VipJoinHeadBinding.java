/*
 * Wraps a ConstraintLayout-rooted header with a title and description, a CircleImageView avatar, a
 * VIP icon and a nested ConstraintLayout. bind looks up all five in order and stores every one. It
 * throws a NullPointerException with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VipJoinHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView joinVipDesc;

  @NonNull
  public final AppCompatTextView joinVipTitle;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final AppCompatImageView userVipIcon;

  /**
   * vipHead is a ConstraintLayout found below the root, separate from rootView. findChildViewById
   * searches only the root's children and their subtrees, so the root itself never matches
   * vip_head.
   */
  @NonNull
  public final ConstraintLayout vipHead;

  public VipJoinHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView joinVipDesc, @NonNull AppCompatTextView joinVipTitle,
      @NonNull CircleImageView userAvatar, @NonNull AppCompatImageView userVipIcon,
      @NonNull ConstraintLayout vipHead) {
    this.rootView = rootView;
    this.joinVipDesc = joinVipDesc;
    this.joinVipTitle = joinVipTitle;
    this.userAvatar = userAvatar;
    this.userVipIcon = userVipIcon;
    this.vipHead = vipHead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipJoinHeadBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null, break leaves this block with id still set to that lookup. For
    // example, a missing user_avatar after both texts were found yields a message naming
    // user_avatar.
    missingId: {
      id = R.id.tv_join_vip_desc;
      AppCompatTextView joinVipDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_join_vip_desc);
      if (joinVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_join_vip_title;
      AppCompatTextView joinVipTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_join_vip_title);
      if (joinVipTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleImageView userAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.user_avatar);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_vip_icon;
      AppCompatImageView userVipIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.user_vip_icon);
      if (userVipIcon == null) {
        break missingId;
      }

      id = R.id.vip_head;
      ConstraintLayout vipHead = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.vip_head);
      if (vipHead == null) {
        break missingId;
      }

      // Casting the root expects a ConstraintLayout and throws ClassCastException otherwise, even
      // when all five children were found.
      return new VipJoinHeadBinding((ConstraintLayout) rootView, joinVipDesc, joinVipTitle,
          userAvatar, userVipIcon, vipHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
