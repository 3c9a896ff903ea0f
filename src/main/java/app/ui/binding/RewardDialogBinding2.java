/*
 * Binds a reward dialog with a ConstraintLayout root and keeps a close icon, a ViewPager2 for
 * types and a send-gift-info panel. bind checks thirteen child IDs in a fixed order. Besides the
 * kept views, these are a type tab, a reward view, a send count, three CircleImageView heads,
 * three CardViews and a head container, and all of them must exist but are not stored. The first
 * ID not found is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.fingerread.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class RewardDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * This field refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ViewPager2 typePager;

  @NonNull
  public final ConstraintLayout sendGiftInfo;

  public RewardDialogBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull ViewPager2 typePager, @NonNull ConstraintLayout sendGiftInfo) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.typePager = typePager;
    this.sendGiftInfo = sendGiftInfo;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding2 bind(@NonNull View rootView) {
    // id is set before each lookup and read after the block; if the close button and pager are
    // found but the type tab is missing, the message names main_type_tab.
    int id;
    missingId: {
      id = R.id.dialog_reward_close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_close);
      if (closeButton == null) {
        break missingId;
      }

      // There is no lookup here: the content layout is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, after the close button check but
      // before the pager lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.main_type_pager;
      ViewPager2 typePager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.main_type_pager);
      if (typePager == null) {
        break missingId;
      }

      id = R.id.main_type_tab;
      @SuppressWarnings("unused")
      TextView mainTypeTab = (TextView) ViewBindings.findChildViewById(rootView, R.id.main_type_tab);
      if (mainTypeTab == null) {
        break missingId;
      }

      id = R.id.reward_view;
      @SuppressWarnings("unused")
      ConstraintLayout rewardView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.reward_view);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.send_gift_info;
      ConstraintLayout sendGiftInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.send_gift_info);
      if (sendGiftInfo == null) {
        break missingId;
      }

      id = R.id.send_num;
      @SuppressWarnings("unused")
      AppCompatTextView sendNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.send_num);
      if (sendNum == null) {
        break missingId;
      }

      // The three heads are checked in order 1, 2, 3 and then the three cards, so a layout missing
      // both user_head2 and user_head_card1 reports user_head2.
      id = R.id.user_head1;
      @SuppressWarnings("unused")
      CircleImageView userHead1 = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.user_head1);
      if (userHead1 == null) {
        break missingId;
      }

      id = R.id.user_head2;
      @SuppressWarnings("unused")
      CircleImageView userHead2 = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.user_head2);
      if (userHead2 == null) {
        break missingId;
      }

      id = R.id.user_head3;
      @SuppressWarnings("unused")
      CircleImageView userHead3 = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.user_head3);
      if (userHead3 == null) {
        break missingId;
      }

      id = R.id.user_head_card1;
      @SuppressWarnings("unused")
      CardView userHeadCard1 = (CardView) ViewBindings.findChildViewById(rootView, R.id.user_head_card1);
      if (userHeadCard1 == null) {
        break missingId;
      }

      id = R.id.user_head_card2;
      @SuppressWarnings("unused")
      CardView userHeadCard2 = (CardView) ViewBindings.findChildViewById(rootView, R.id.user_head_card2);
      if (userHeadCard2 == null) {
        break missingId;
      }

      id = R.id.user_head_card3;
      @SuppressWarnings("unused")
      CardView userHeadCard3 = (CardView) ViewBindings.findChildViewById(rootView, R.id.user_head_card3);
      if (userHeadCard3 == null) {
        break missingId;
      }

      // The head container is the last required view; only when it is present does bind build the
      // binding.
      id = R.id.user_head_view;
      @SuppressWarnings("unused")
      ConstraintLayout userHeadView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.user_head_view);
      if (userHeadView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout.
      return new RewardDialogBinding2((ConstraintLayout) rootView, closeButton, contentLayout,
          typePager, sendGiftInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
