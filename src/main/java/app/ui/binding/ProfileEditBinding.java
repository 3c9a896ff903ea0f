/*
 * Binds a profile editing layout, rooted in a CoordinatorLayout, to ten typed child views. bind
 * walks fourteen IDs in a fixed order: the ten it keeps plus four it only requires to exist. The
 * first lookup that returns null ends the walk with a NullPointerException naming that ID. The
 * constructor stores the found views unchanged, and getRoot exposes the root for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileEditBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ConstraintLayout readingPreference;

  @NonNull
  public final AppCompatImageView clearText;

  @NonNull
  public final AppCompatEditText nickName;

  @NonNull
  public final ConstraintLayout nickNameContainer;

  @NonNull
  public final TextView profileLoginout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topHeader;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ConstraintLayout userIdGroup;

  /**
   * Four parameters are ConstraintLayout and two are TextView, so the compiler cannot catch a
   * reordering among them. bind's argument list must follow this order. For example,
   * readingPreference takes the view from cl_reading_preference and userIdGroup the one from
   * user_id_group.
   */
  public ProfileEditBinding(@NonNull CoordinatorLayout rootView, @NonNull CircleImageView avatar,
      @NonNull ConstraintLayout readingPreference, @NonNull AppCompatImageView clearText,
      @NonNull AppCompatEditText nickName, @NonNull ConstraintLayout nickNameContainer,
      @NonNull TextView profileLoginout, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topHeader, @NonNull TextView userId,
      @NonNull ConstraintLayout userIdGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.readingPreference = readingPreference;
    this.clearText = clearText;
    this.nickName = nickName;
    this.nickNameContainer = nickNameContainer;
    this.profileLoginout = profileLoginout;
    this.toolbar = toolbar;
    this.topHeader = topHeader;
    this.userId = userId;
    this.userIdGroup = userIdGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.account_center_header_avatar;
      CircleImageView avatar = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.account_center_header_avatar);
      if (avatar == null) {
        break missingId;
      }

      // This image view, nick_name_des, topPanel and user_nick_name_group must all be present for
      // bind to succeed, yet none of them is stored in a field.
      id = R.id.account_center_header_avatar_view;
      AppCompatImageView accountCenterHeaderAvatarView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.account_center_header_avatar_view);
      if (accountCenterHeaderAvatarView == null) {
        break missingId;
      }

      id = R.id.cl_reading_preference;
      ConstraintLayout clReadingPreference = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_reading_preference);
      if (clReadingPreference == null) {
        break missingId;
      }

      id = R.id.clear_text;
      AppCompatImageView clearText = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.clear_text);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.nick_name;
      AppCompatEditText nickName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.nick_name);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nick_name_container;
      ConstraintLayout nickNameContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.nick_name_container);
      if (nickNameContainer == null) {
        break missingId;
      }

      id = R.id.nick_name_des;
      TextView nickNameDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.nick_name_des);
      if (nickNameDes == null) {
        break missingId;
      }

      id = R.id.profile_loginout;
      TextView profileLoginout = (TextView) ViewBindings.findChildViewById(rootView, R.id.profile_loginout);
      if (profileLoginout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_header;
      ConstraintLayout topHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.top_header);
      if (topHeader == null) {
        break missingId;
      }

      // Unlike the other IDs, topPanel comes from a library's generated R class rather than the
      // app's own, and it is expected to be an AppBarLayout. If a view of another type carries
      // that ID, the cast fails with a ClassCastException.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // The resource entry userId, in camel case, is distinct from user_id_group checked next.
      // Both are required, and each fills its own field.
      id = R.id.userId;
      TextView userId = (TextView) ViewBindings.findChildViewById(rootView, R.id.userId);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_id_group;
      ConstraintLayout userIdGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.user_id_group);
      if (userIdGroup == null) {
        break missingId;
      }

      id = R.id.user_nick_name_group;
      ConstraintLayout userNickNameGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.user_nick_name_group);
      if (userNickNameGroup == null) {
        break missingId;
      }

      // This line requires a CoordinatorLayout root. The cast runs only after all fourteen lookups
      // have succeeded.
      return new ProfileEditBinding((CoordinatorLayout) rootView, avatar, clReadingPreference,
          clearText, nickName, nickNameContainer, profileLoginout, toolbar, topHeader, userId,
          userIdGroup);
    }
    // Example: a layout missing only toolbar stops at the ninth check, so the message ends with
    // package:id/toolbar and the five later IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
