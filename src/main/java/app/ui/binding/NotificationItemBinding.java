/*
 * Binds a notification row whose root is a SwipeMenuLayout, with typed fields for the title,
 * description, hint, time stamp, selection checkbox, delete button and a shadow mask frame. bind
 * looks up eight children under the root in a fixed order and stops at the first one that is
 * absent, throwing an exception that names it; otherwise it builds the binding. The root is
 * exposed twice, as rootView and as swipeMenu. Both refer to the same object, so a change made
 * through one is seen through the other.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final FrameLayout flShadowMask;

  @NonNull
  public final TextView itemMessageDesc;

  @NonNull
  public final AppCompatTextView itemMessageHint;

  @NonNull
  public final TextView itemMessageTimeStamp;

  @NonNull
  public final TextView itemMessageTitle;

  @NonNull
  public final AppCompatCheckBox itemNotificationCheckbox;

  /**
   * Same instance as rootView; bind assigns it from the root rather than finding it by id.
   */
  @NonNull
  public final SwipeMenuLayout swipeMenu;

  public NotificationItemBinding(@NonNull SwipeMenuLayout rootView, @NonNull FrameLayout btnDelete,
      @NonNull FrameLayout flShadowMask, @NonNull TextView itemMessageDesc,
      @NonNull AppCompatTextView itemMessageHint, @NonNull TextView itemMessageTimeStamp,
      @NonNull TextView itemMessageTitle, @NonNull AppCompatCheckBox itemNotificationCheckbox,
      @NonNull SwipeMenuLayout swipeMenu) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.flShadowMask = flShadowMask;
    this.itemMessageDesc = itemMessageDesc;
    this.itemMessageHint = itemMessageHint;
    this.itemMessageTimeStamp = itemMessageTimeStamp;
    this.itemMessageTitle = itemMessageTitle;
    this.itemNotificationCheckbox = itemNotificationCheckbox;
    this.swipeMenu = swipeMenu;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that returned
    // null. For example, a layout with no item_message_hint leaves id at R.id.item_message_hint,
    // and the message ends with that name.
    missingId: {
      id = R.id.btn_delete;
      FrameLayout btnDelete = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.btn_delete);
      if (btnDelete == null) {
        break missingId;
      }

      // cl_content must be present for bind to succeed, but it is not passed to the constructor.
      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.cl_content);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_shadow_mask;
      FrameLayout flShadowMask = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fl_shadow_mask);
      if (flShadowMask == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      TextView itemMessageDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.item_message_desc);
      if (itemMessageDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView itemMessageHint = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.item_message_hint);
      if (itemMessageHint == null) {
        break missingId;
      }

      id = R.id.item_message_time_stamp;
      TextView itemMessageTimeStamp = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.item_message_time_stamp);
      if (itemMessageTimeStamp == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      TextView itemMessageTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.item_message_title);
      if (itemMessageTitle == null) {
        break missingId;
      }

      id = R.id.item_notification_checkbox;
      AppCompatCheckBox itemNotificationCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.item_notification_checkbox);
      if (itemNotificationCheckbox == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself is the swipe menu. The cast throws
      // ClassCastException if the root is another type.
      SwipeMenuLayout swipeMenu = (SwipeMenuLayout) rootView;

      return new NotificationItemBinding((SwipeMenuLayout) rootView, btnDelete, flShadowMask,
          itemMessageDesc, itemMessageHint, itemMessageTimeStamp, itemMessageTitle,
          itemNotificationCheckbox, swipeMenu);
    }
    // Reached only through a break; getResourceName turns the int id into a package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
