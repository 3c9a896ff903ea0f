/*
 * Binds the gift-pack vote dialog layout. inflate builds the view tree under a ConstraintLayout
 * root, and bind finds the frame layout, the close image, the send-gift info text and the type
 * ViewPager2 by id, storing them in final fields. The fields are set once in the private
 * constructor, so callers obtain an instance only through inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.fingerread.app.R;

/** View binding for R.layout.dialog_gift_pack_vote. */
public final class DialogGiftPackVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView dialogRewardClose;

  @NonNull
  public final AppCompatTextView sendGiftInfo;

  @NonNull
  public final ViewPager2 typePager;

  private DialogGiftPackVoteBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView dialogRewardClose, @NonNull AppCompatTextView sendGiftInfo, @NonNull ViewPager2 typePager) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.dialogRewardClose = dialogRewardClose;
    this.sendGiftInfo = sendGiftInfo;
    this.typePager = typePager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftPackVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftPackVoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout's own root, which is what bind
    // needs. A parent, when attaching is requested, receives that root through addView.
    View root = inflater.inflate(R.layout.dialog_gift_pack_vote, parent, false);
    // When attachToParent is true, a parent must be given, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftPackVoteBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // The four views are checked in field order. The first one missing breaks out with its id
    // still set, so later missing views go unreported.
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.dialog_reward_close;
      AppCompatImageView dialogRewardClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogRewardClose == null) {
        break missingId;
      }

      id = R.id.send_gift_info;
      AppCompatTextView sendGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftInfo == null) {
        break missingId;
      }

      id = R.id.type_pager;
      ViewPager2 typePager = ViewBindings.findChildViewById(rootView, id);
      if (typePager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and wrapped only when all four lookups have found
      // their views.
      return new DialogGiftPackVoteBinding((ConstraintLayout) rootView, frameLayout, dialogRewardClose, sendGiftInfo, typePager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
