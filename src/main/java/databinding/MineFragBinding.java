/*
 * Holds direct references to the 41 views of the mine_frag layout, whose root is a
 * CoordinatorLayout, so screen code reads fields instead of calling findViewById. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every view by id in a
 * fixed order and, only when all are present, hands them with the cast root to the private
 * constructor. The first id not found stops the lookups and is reported by resource name in a
 * NullPointerException, so a binding never exists with a view missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;
import de.hdodenhof.circleimageview.CircleImageView;
import elritix.io.component.widget.BannerView;

/** View binding for R.layout.mine_frag. */
public final class MineFragBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same view passed to bind, cast to CoordinatorLayout
   * there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Non-null for the binding's whole life, as is every view field below, since bind throws instead
   * of constructing with any lookup unresolved.
   */
  @NonNull
  public final ConstraintLayout clSignIn;

  /**
   * Bound to id account_center_header_avatar, not an id named avatar; look for that id in
   * mine_frag when changing it.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * Bound to id account_center_header_nick; the field and id names differ here too.
   */
  @NonNull
  public final TextView userName;

  @NonNull
  public final ConstraintLayout histroyGroup;

  @NonNull
  public final TextView historyUser;

  /**
   * Declared as LottieAnimationView, so the view with id message_icon in the layout must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView messageIcon;

  @NonNull
  public final ShapeableImageView messageRedDot;

  @NonNull
  public final ConstraintLayout clickWallet;

  @NonNull
  public final AppCompatTextView gold;

  @NonNull
  public final AppCompatTextView clickRecharge;

  @NonNull
  public final ConstraintLayout vipCardView;

  @NonNull
  public final AppCompatImageView vipPosition;

  @NonNull
  public final AppCompatImageView vipHeaderIcon;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final ConstraintLayout vipGroup;

  @NonNull
  public final TextView vipStatus;

  @NonNull
  public final TextView vipDays;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final TextView vipExpired;

  @NonNull
  public final ConstraintLayout earnRewards;

  @NonNull
  public final TextView checkInTip;

  @NonNull
  public final TextView checkInDesc;

  /**
   * menuUp and menuDown are both BannerView, and recommendBanner and recommendBannerWrap are both
   * RecyclerView, so mixing up the two in a pair still compiles.
   */
  @NonNull
  public final BannerView menuUp;

  @NonNull
  public final RecyclerView recommendBanner;

  @NonNull
  public final BannerView menuDown;

  @NonNull
  public final RecyclerView recommendBannerWrap;

  /**
   * A TextView with id activity; it is a view in this layout, not an Android Activity.
   */
  @NonNull
  public final TextView activity;

  @NonNull
  public final ConstraintLayout language;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView helpCenter;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView setting;

  @NonNull
  public final AppCompatImageView loginMethodBg;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ShapeableImageView earnRewardsRedDot;

  @NonNull
  public final TextView helpCenterText;

  @NonNull
  public final ShapeableImageView activeCenterRedDot;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatTextView vipJoinBtn;

  /**
   * Bound to id account_center_user_level, the last lookup in bind.
   */
  @NonNull
  public final AppCompatImageView accountCenterUserLevel;

  /**
   * Only bind calls this, after every lookup has succeeded. The parameter order must match the
   * argument order in bind's return statement: many neighbouring parameters share a type, such as
   * the run of TextViews, so a swap would still compile and silently bind the wrong view to a
   * field.
   */
  private MineFragBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout clSignIn, @NonNull CircleImageView avatar, @NonNull TextView userName, @NonNull ConstraintLayout histroyGroup, @NonNull TextView historyUser, @NonNull LottieAnimationView messageIcon, @NonNull ShapeableImageView messageRedDot, @NonNull ConstraintLayout clickWallet, @NonNull AppCompatTextView gold, @NonNull AppCompatTextView clickRecharge, @NonNull ConstraintLayout vipCardView, @NonNull AppCompatImageView vipPosition, @NonNull AppCompatImageView vipHeaderIcon, @NonNull TextView vipTitle, @NonNull ConstraintLayout vipGroup, @NonNull TextView vipStatus, @NonNull TextView vipDays, @NonNull TextView vipDesc, @NonNull TextView vipExpired, @NonNull ConstraintLayout earnRewards, @NonNull TextView checkInTip, @NonNull TextView checkInDesc, @NonNull BannerView menuUp, @NonNull RecyclerView recommendBanner, @NonNull BannerView menuDown, @NonNull RecyclerView recommendBannerWrap, @NonNull TextView activity, @NonNull ConstraintLayout language, @NonNull TextView languageText, @NonNull TextView helpCenter, @NonNull TextView rating, @NonNull TextView share, @NonNull TextView setting, @NonNull AppCompatImageView loginMethodBg, @NonNull TextView userId, @NonNull ShapeableImageView earnRewardsRedDot, @NonNull TextView helpCenterText, @NonNull ShapeableImageView activeCenterRedDot, @NonNull TextView messageText, @NonNull AppCompatTextView vipJoinBtn, @NonNull AppCompatImageView accountCenterUserLevel) {
    this.rootView = rootView;
    this.clSignIn = clSignIn;
    this.avatar = avatar;
    this.userName = userName;
    this.histroyGroup = histroyGroup;
    this.historyUser = historyUser;
    this.messageIcon = messageIcon;
    this.messageRedDot = messageRedDot;
    this.clickWallet = clickWallet;
    this.gold = gold;
    this.clickRecharge = clickRecharge;
    this.vipCardView = vipCardView;
    this.vipPosition = vipPosition;
    this.vipHeaderIcon = vipHeaderIcon;
    this.vipTitle = vipTitle;
    this.vipGroup = vipGroup;
    this.vipStatus = vipStatus;
    this.vipDays = vipDays;
    this.vipDesc = vipDesc;
    this.vipExpired = vipExpired;
    this.earnRewards = earnRewards;
    this.checkInTip = checkInTip;
    this.checkInDesc = checkInDesc;
    this.menuUp = menuUp;
    this.recommendBanner = recommendBanner;
    this.menuDown = menuDown;
    this.recommendBannerWrap = recommendBannerWrap;
    this.activity = activity;
    this.language = language;
    this.languageText = languageText;
    this.helpCenter = helpCenter;
    this.rating = rating;
    this.share = share;
    this.setting = setting;
    this.loginMethodBg = loginMethodBg;
    this.userId = userId;
    this.earnRewardsRedDot = earnRewardsRedDot;
    this.helpCenterText = helpCenterText;
    this.activeCenterRedDot = activeCenterRedDot;
    this.messageText = messageText;
    this.vipJoinBtn = vipJoinBtn;
    this.accountCenterUserLevel = accountCenterUserLevel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on mine_frag's root have no container to resolve
    // against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent;
    // attaching, when asked, happens separately below.
    View root = inflater.inflate(R.layout.mine_frag, parent, false);
    if (attachToParent) {
      // The view is added to parent before bind runs, so if a lookup then fails, the exception
      // leaves the view attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was looking for.
    // Only when all 41 views are found does the block return, so the code after it runs just on
    // failure and knows which id to name.
    missingId: {
      id = R.id.cl_sign_in;
      // findChildViewById searches the subtrees of rootView's children in child order and returns
      // the first match, never rootView itself. The result is cast to the declared variable type,
      // so a view with this id but another class throws ClassCastException here instead of
      // reaching the missing-view path.
      ConstraintLayout clSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clSignIn == null) {
        break missingId;
      }

      // The layout id is account_center_header_avatar while the field is avatar, so renaming
      // either side needs this line and the field kept in step.
      id = R.id.account_center_header_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Id account_center_header_nick feeds the field userName.
      id = R.id.account_center_header_nick;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.histroy_group;
      ConstraintLayout histroyGroup = ViewBindings.findChildViewById(rootView, id);
      if (histroyGroup == null) {
        break missingId;
      }

      id = R.id.history_user;
      TextView historyUser = ViewBindings.findChildViewById(rootView, id);
      if (historyUser == null) {
        break missingId;
      }

      id = R.id.message_icon;
      LottieAnimationView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_red_dot;
      ShapeableImageView messageRedDot = ViewBindings.findChildViewById(rootView, id);
      if (messageRedDot == null) {
        break missingId;
      }

      id = R.id.click_wallet;
      ConstraintLayout clickWallet = ViewBindings.findChildViewById(rootView, id);
      if (clickWallet == null) {
        break missingId;
      }

      id = R.id.gold;
      AppCompatTextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.click_recharge;
      AppCompatTextView clickRecharge = ViewBindings.findChildViewById(rootView, id);
      if (clickRecharge == null) {
        break missingId;
      }

      id = R.id.vip_card_view;
      ConstraintLayout vipCardView = ViewBindings.findChildViewById(rootView, id);
      if (vipCardView == null) {
        break missingId;
      }

      id = R.id.vip_position;
      AppCompatImageView vipPosition = ViewBindings.findChildViewById(rootView, id);
      if (vipPosition == null) {
        break missingId;
      }

      id = R.id.vip_header_icon;
      AppCompatImageView vipHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipHeaderIcon == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.vip_group;
      ConstraintLayout vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_status;
      TextView vipStatus = ViewBindings.findChildViewById(rootView, id);
      if (vipStatus == null) {
        break missingId;
      }

      id = R.id.vip_days;
      TextView vipDays = ViewBindings.findChildViewById(rootView, id);
      if (vipDays == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_expired;
      TextView vipExpired = ViewBindings.findChildViewById(rootView, id);
      if (vipExpired == null) {
        break missingId;
      }

      id = R.id.earn_rewards;
      ConstraintLayout earnRewards = ViewBindings.findChildViewById(rootView, id);
      if (earnRewards == null) {
        break missingId;
      }

      id = R.id.check_in_tip;
      TextView checkInTip = ViewBindings.findChildViewById(rootView, id);
      if (checkInTip == null) {
        break missingId;
      }

      id = R.id.check_in_desc;
      TextView checkInDesc = ViewBindings.findChildViewById(rootView, id);
      if (checkInDesc == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first failure, so only one missing view is ever
      // reported: if both menu_up and menu_down were absent, the exception would name menu_up
      // alone.
      id = R.id.menu_up;
      BannerView menuUp = ViewBindings.findChildViewById(rootView, id);
      if (menuUp == null) {
        break missingId;
      }

      id = R.id.recommend_banner;
      RecyclerView recommendBanner = ViewBindings.findChildViewById(rootView, id);
      if (recommendBanner == null) {
        break missingId;
      }

      id = R.id.menu_down;
      BannerView menuDown = ViewBindings.findChildViewById(rootView, id);
      if (menuDown == null) {
        break missingId;
      }

      id = R.id.recommend_banner_wrap;
      RecyclerView recommendBannerWrap = ViewBindings.findChildViewById(rootView, id);
      if (recommendBannerWrap == null) {
        break missingId;
      }

      id = R.id.activity;
      TextView activity = ViewBindings.findChildViewById(rootView, id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.language;
      ConstraintLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.login_method_bg;
      AppCompatImageView loginMethodBg = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodBg == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.earn_rewards_red_dot;
      ShapeableImageView earnRewardsRedDot = ViewBindings.findChildViewById(rootView, id);
      if (earnRewardsRedDot == null) {
        break missingId;
      }

      id = R.id.help_center_text;
      TextView helpCenterText = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterText == null) {
        break missingId;
      }

      id = R.id.active_center_red_dot;
      ShapeableImageView activeCenterRedDot = ViewBindings.findChildViewById(rootView, id);
      if (activeCenterRedDot == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.vip_join_btn;
      AppCompatTextView vipJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipJoinBtn == null) {
        break missingId;
      }

      // Last of the 41 lookups; getting past this check is the only way the block reaches its
      // return.
      id = R.id.account_center_user_level;
      AppCompatImageView accountCenterUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (accountCenterUserLevel == null) {
        break missingId;
      }

      // The root is cast without a check; bind on a view whose class is not CoordinatorLayout
      // throws ClassCastException here even though all children were found. Arguments follow the
      // constructor's parameter order one by one.
      return new MineFragBinding((CoordinatorLayout) rootView, clSignIn, avatar, userName, histroyGroup, historyUser, messageIcon, messageRedDot, clickWallet, gold, clickRecharge, vipCardView, vipPosition, vipHeaderIcon, vipTitle, vipGroup, vipStatus, vipDays, vipDesc, vipExpired, earnRewards, checkInTip, checkInDesc, menuUp, recommendBanner, menuDown, recommendBannerWrap, activity, language, languageText, helpCenter, rating, share, setting, loginMethodBg, userId, earnRewardsRedDot, helpCenterText, activeCenterRedDot, messageText, vipJoinBtn, accountCenterUserLevel);
    }
    // Reached only through break missingId. getResourceName turns the int id back into its full
    // package:type/entry name, so a missing vip_days gives a message ending in id/vip_days rather
    // than a bare number. It throws Resources.NotFoundException if the id is not in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is kept between calls, so a later bind on a repaired view repeats all lookups from
    // the first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
