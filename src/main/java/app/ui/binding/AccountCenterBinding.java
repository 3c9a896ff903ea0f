/*
 * Holds typed references to the views of the account center screen, whose root is a
 * CoordinatorLayout. The static bind method looks up each required view by resource id under a
 * given root, in a fixed order, and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. When every lookup succeeds, bind passes the found views
 * and the root to the constructor, which stores them in final public fields, and getRoot hands
 * back that same root. A caller binds once after the layout is inflated and then reads the fields;
 * the class keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.BannerView;

/**
 * Instances are fixed holders: every field is final and set once in the constructor, so a replaced
 * view tree needs a new binding rather than an update to this one.
 */
public final class AccountCenterBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to this type, so a root of any other
   * class fails with a ClassCastException before any instance exists.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CircleImageView accountCenterHeaderAvatar;

  @NonNull
  public final FrameLayout accountCenterHeaderAvatarLayout;

  /**
   * The id and nickname text views are two separate fields, and bind resolves them with two
   * separate lookups.
   */
  @NonNull
  public final TextView accountCenterHeaderId;

  @NonNull
  public final TextView accountCenterHeaderNick;

  @NonNull
  public final AppCompatImageView accountCenterUserLevel;

  /**
   * Badge view; bind requires it like any other view, so a layout without it fails to bind instead
   * of leaving this field null.
   */
  @NonNull
  public final ShapeableImageView activeCenterRedDot;

  @NonNull
  public final ConstraintLayout activity;

  @NonNull
  public final ImageView bgLoginMethod;

  @NonNull
  public final ConstraintLayout clSignIn;

  @NonNull
  public final AppCompatTextView clickRecharge;

  @NonNull
  public final ConstraintLayout clickWallet;

  @NonNull
  public final ConstraintLayout earnRewards;

  @NonNull
  public final ShapeableImageView earnRewardsRedDot;

  @NonNull
  public final ConstraintLayout helpCenter;

  @NonNull
  public final TextView helpCenterText;

  @NonNull
  public final ConstraintLayout language;

  @NonNull
  public final TextView languageText;

  /**
   * Declared as LottieAnimationView, so bind's lookup only succeeds if the view with this id is of
   * that class; a plain image view there would fail the assignment with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView messageIcon;

  @NonNull
  public final TextView messageText;

  /**
   * The banner and its card wrapper are stored in two fields, and nothing here checks that one
   * contains the other.
   */
  @NonNull
  public final BannerView mineRecommendBanner;

  @NonNull
  public final CardView mineRecommendBannerWrap;

  /**
   * The two menu lists are distinct RecyclerViews; this class sets no adapter or layout manager on
   * either, so that setup stays with the caller.
   */
  @NonNull
  public final RecyclerView motionMenuDown;

  @NonNull
  public final RecyclerView motionMenuUp;

  @NonNull
  public final ConstraintLayout rating;

  @NonNull
  public final ConstraintLayout setting;

  @NonNull
  public final ConstraintLayout share;

  @NonNull
  public final ConstraintLayout vipCardView;

  @NonNull
  public final TextView vipDesText;

  @NonNull
  public final ShapeableImageView vipIcon;

  @NonNull
  public final AppCompatTextView vipJoinBtn;

  @NonNull
  public final TextView vipNameText;

  public AccountCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircleImageView accountCenterHeaderAvatar,
      @NonNull FrameLayout accountCenterHeaderAvatarLayout,
      @NonNull TextView accountCenterHeaderId, @NonNull TextView accountCenterHeaderNick,
      @NonNull AppCompatImageView accountCenterUserLevel,
      @NonNull ShapeableImageView activeCenterRedDot, @NonNull ConstraintLayout activity,
      @NonNull ImageView bgLoginMethod, @NonNull ConstraintLayout clSignIn,
      @NonNull AppCompatTextView clickRecharge, @NonNull ConstraintLayout clickWallet,
      @NonNull ConstraintLayout earnRewards, @NonNull ShapeableImageView earnRewardsRedDot,
      @NonNull ConstraintLayout helpCenter, @NonNull TextView helpCenterText,
      @NonNull ConstraintLayout language, @NonNull TextView languageText,
      @NonNull LottieAnimationView messageIcon, @NonNull TextView messageText,
      @NonNull BannerView mineRecommendBanner, @NonNull CardView mineRecommendBannerWrap,
      @NonNull RecyclerView motionMenuDown, @NonNull RecyclerView motionMenuUp,
      @NonNull ConstraintLayout rating, @NonNull ConstraintLayout setting,
      @NonNull ConstraintLayout share, @NonNull ConstraintLayout vipCardView,
      @NonNull TextView vipDesText, @NonNull ShapeableImageView vipIcon,
      @NonNull AppCompatTextView vipJoinBtn, @NonNull TextView vipNameText) {
    this.rootView = rootView;
    this.accountCenterHeaderAvatar = accountCenterHeaderAvatar;
    this.accountCenterHeaderAvatarLayout = accountCenterHeaderAvatarLayout;
    this.accountCenterHeaderId = accountCenterHeaderId;
    this.accountCenterHeaderNick = accountCenterHeaderNick;
    this.accountCenterUserLevel = accountCenterUserLevel;
    this.activeCenterRedDot = activeCenterRedDot;
    this.activity = activity;
    this.bgLoginMethod = bgLoginMethod;
    this.clSignIn = clSignIn;
    this.clickRecharge = clickRecharge;
    this.clickWallet = clickWallet;
    this.earnRewards = earnRewards;
    this.earnRewardsRedDot = earnRewardsRedDot;
    this.helpCenter = helpCenter;
    this.helpCenterText = helpCenterText;
    this.language = language;
    this.languageText = languageText;
    this.messageIcon = messageIcon;
    this.messageText = messageText;
    this.mineRecommendBanner = mineRecommendBanner;
    this.mineRecommendBannerWrap = mineRecommendBannerWrap;
    this.motionMenuDown = motionMenuDown;
    this.motionMenuUp = motionMenuUp;
    this.rating = rating;
    this.setting = setting;
    this.share = share;
    this.vipCardView = vipCardView;
    this.vipDesText = vipDesText;
    this.vipIcon = vipIcon;
    this.vipJoinBtn = vipJoinBtn;
    this.vipNameText = vipNameText;
  }

  /**
   * Returns the same view that was passed to bind, typed as the CoordinatorLayout stored at
   * construction.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Resolves the required ids one at a time, and the order decides which id the error names when
   * several are absent. For example, if both the avatar and the nickname view are missing, only
   * the avatar id is reported, because its check runs first and ends the block.
   */
  @NonNull
  public static AccountCenterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // failing lookup for the error message below.
    int id;
    // Leaves the block with the id of the first missing view.
    missingId: {
      // Each step writes the id before looking it up, so the id is already current when the null
      // check breaks out.
      id = R.id.account_center_header_avatar;
      // Null means no view with this id exists under rootView; a view that has the id but is of
      // another class would fail the implicit cast instead.
      CircleImageView accountCenterHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.account_center_header_avatar_layout;
      FrameLayout accountCenterHeaderAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderAvatarLayout == null) {
        break missingId;
      }

      id = R.id.account_center_header_id;
      TextView accountCenterHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderId == null) {
        break missingId;
      }

      id = R.id.account_center_header_nick;
      TextView accountCenterHeaderNick = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterHeaderNick == null) {
        break missingId;
      }

      id = R.id.account_center_out;
      ConstraintLayout accountCenterOut = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterOut == null) {
        break missingId;
      }

      id = R.id.account_center_user_level;
      AppCompatImageView accountCenterUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterUserLevel == null) {
        break missingId;
      }

      // Badge views are checked the same way as the rows that carry them, so either one missing
      // stops the binding.
      id = R.id.active_center_red_dot;
      ShapeableImageView activeCenterRedDot = ViewBindings.findChildViewById(rootView, id);
      if (activeCenterRedDot == null) {
        break missingId;
      }

      id = R.id.activity;
      ConstraintLayout activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.activity_icon;
      AppCompatImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.bg_login_method;
      ImageView bgLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (bgLoginMethod == null) {
        break missingId;
      }

      // The sign-in container is a required view like the rest; there is no optional lookup
      // anywhere in this method.
      id = R.id.cl_sign_in;
      ConstraintLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      id = R.id.clickRecharge;
      AppCompatTextView clickRecharge = ViewBindings.findChildViewById(rootView, id);
      if (clickRecharge == null) {
        break missingId;
      }

      id = R.id.clickWallet;
      ConstraintLayout clickWallet = ViewBindings.findChildViewById(rootView, id);
      if (clickWallet == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.earn_rewards;
      ConstraintLayout earnRewards = ViewBindings.findChildViewById(rootView, id);
      if (earnRewards == null) {
        break missingId;
      }

      id = R.id.earn_rewards_icon;
      AppCompatImageView earnRewardsIcon = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardsIcon == null) {
        break missingId;
      }

      id = R.id.earn_rewards_red_dot;
      ShapeableImageView earnRewardsRedDot = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardsRedDot == null) {
        break missingId;
      }

      id = R.id.earn_rewards_text;
      TextView earnRewardsText = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardsText == null) {
        break missingId;
      }

      id = R.id.help_center;
      ConstraintLayout helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.help_center_icon;
      AppCompatImageView helpCenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterIcon == null) {
        break missingId;
      }

      id = R.id.help_center_text;
      TextView helpCenterText = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterText == null) {
        break missingId;
      }

      id = R.id.language;
      ConstraintLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_icon;
      AppCompatImageView languageIcon = ViewBindings.findChildViewById(rootView, id);
      if (languageIcon == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // Binding only finds the animation view; loading or playing an animation is left to whoever
      // uses the binding.
      id = R.id.message_icon;
      LottieAnimationView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.mine_recommend_banner;
      BannerView mineRecommendBanner = ViewBindings.findChildViewById(rootView, id);
      if (mineRecommendBanner == null) {
        break missingId;
      }

      // The wrapper card is looked up after the banner, so if both are missing the banner's id is
      // the one reported.
      id = R.id.mine_recommend_banner_wrap;
      CardView mineRecommendBannerWrap = ViewBindings.findChildViewById(rootView, id);
      if (mineRecommendBannerWrap == null) {
        break missingId;
      }

      // The down list is checked before the up list, which fixes which id the error names when
      // both are absent.
      id = R.id.motion_menu_down;
      RecyclerView motionMenuDown = ViewBindings.findChildViewById(rootView, id);
      if (motionMenuDown == null) {
        break missingId;
      }

      id = R.id.motion_menu_up;
      RecyclerView motionMenuUp = ViewBindings.findChildViewById(rootView, id);
      if (motionMenuUp == null) {
        break missingId;
      }

      id = R.id.rating;
      ConstraintLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_icon;
      AppCompatImageView ratingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.setting;
      ConstraintLayout setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      AppCompatImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.share;
      ConstraintLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_icon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.unlockedIcon;
      AppCompatImageView unlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockedIcon == null) {
        break missingId;
      }

      // The remaining lookups resolve the membership card and its contents. A failure here means
      // every earlier lookup already succeeded.
      id = R.id.vip_card_view;
      ConstraintLayout vipCardView = ViewBindings.findChildViewById(rootView, id);
      if (vipCardView == null) {
        break missingId;
      }

      id = R.id.vip_des_text;
      TextView vipDesText = ViewBindings.findChildViewById(rootView, id);
      if (vipDesText == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ShapeableImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_join_btn;
      AppCompatTextView vipJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipJoinBtn == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, control falls through to the constructor call,
      // and the error path is skipped.
      id = R.id.vip_name_text;
      TextView vipNameText = ViewBindings.findChildViewById(rootView, id);
      if (vipNameText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires rootView to be a
      // CoordinatorLayout, and the arguments follow the constructor's parameter order.
      return new AccountCenterBinding((CoordinatorLayout) rootView, accountCenterHeaderAvatar,
              accountCenterHeaderAvatarLayout, accountCenterHeaderId, accountCenterHeaderNick,
              accountCenterUserLevel, activeCenterRedDot, activity, bgLoginMethod, clSignIn,
              clickRecharge, clickWallet, earnRewards, earnRewardsRedDot, helpCenter, helpCenterText,
              language, languageText, messageIcon, messageText, mineRecommendBanner,
              mineRecommendBannerWrap, motionMenuDown, motionMenuUp, rating, setting, share,
              vipCardView, vipDesText, vipIcon, vipJoinBtn, vipNameText);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method fails with an exception instead of returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
