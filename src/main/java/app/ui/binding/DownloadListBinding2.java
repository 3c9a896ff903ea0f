/*
 * Gives typed access to the views of the chapter download screen: an auto-load checkbox, the
 * download list, an unlock button with its coin cost and count, the coin, gem and voucher values,
 * a toolbar and a status layout. inflate builds the view tree from the chapter_download_frag
 * layout and hands it to bind. bind checks nineteen child ids in a fixed order and keeps twelve of
 * those views as fields beside the root. A root that is not a CoordinatorLayout, or any absent
 * child, makes bind throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class DownloadListBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatCheckBox autoLoadSwitch;

  @NonNull
  public final AppCompatTextView autoLoadSwitchDesc;

  @NonNull
  public final MaterialButton chapterDownloadUnlock;

  /**
   * Bound from the view with id download_list_view.
   */
  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final AppCompatTextView downloadUnlockCoin;

  @NonNull
  public final AppCompatImageView downloadUnlockCoinImg;

  @NonNull
  public final AppCompatTextView downloadUnlockNum;

  /**
   * Bound from the view with id sub_page_state.
   */
  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView coinValue;

  /**
   * Bound from the tv_gems_value text view; the constructor receives it as gemsValue.
   */
  @NonNull
  public final AppCompatTextView extraCoinValue;

  @NonNull
  public final AppCompatTextView voucherValue;

  /**
   * Several parameter names differ from the field names. autoLoadDesc fills autoLoadSwitchDesc,
   * unlockButton fills chapterDownloadUnlock, downloadCoin and downloadCoinImage fill the
   * downloadUnlockCoin pair, downloadNum fills downloadUnlockNum and gemsValue fills
   * extraCoinValue. Many parameters share the AppCompatTextView type, so arguments must follow
   * this order, because a swap still compiles.
   */
  public DownloadListBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox autoLoadSwitch, @NonNull AppCompatTextView autoLoadDesc,
      @NonNull MaterialButton unlockButton, @NonNull RecyclerView downloadList,
      @NonNull AppCompatTextView downloadCoin, @NonNull AppCompatImageView downloadCoinImage,
      @NonNull AppCompatTextView downloadNum, @NonNull StatusLayout stateLayout,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView coinValue,
      @NonNull AppCompatTextView gemsValue, @NonNull AppCompatTextView voucherValue) {
    this.rootView = rootView;
    this.autoLoadSwitch = autoLoadSwitch;
    this.autoLoadSwitchDesc = autoLoadDesc;
    this.chapterDownloadUnlock = unlockButton;
    this.downloadList = downloadList;
    this.downloadUnlockCoin = downloadCoin;
    this.downloadUnlockCoinImg = downloadCoinImage;
    this.downloadUnlockNum = downloadNum;
    this.stateLayout = stateLayout;
    this.toolbar = toolbar;
    this.coinValue = coinValue;
    this.extraCoinValue = gemsValue;
    this.voucherValue = voucherValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent only supplies layout parameters for the
    // inflated root; adding the view to the parent is left to the next step.
    View root = inflater.inflate(R.layout.chapter_download_frag, parent, false);
    // When attachToParent is true, parent must be non-null or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated view goes through the same checks as a direct bind call, so a layout lacking a
    // required child fails here as well.
    return bind(root);
  }

  @NonNull
  public static DownloadListBinding2 bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if tv_voucher_value is missing, the seventeen
    // lookups before it succeed and the message names tv_voucher_value.
    int id;
    missingId: {
      // The app bar, the balance row, the wallet help text, the select title and the three value
      // icons are presence checks only. bind fails if any of them is absent, but the binding keeps
      // none of them.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.auto_load_switch;
      AppCompatCheckBox autoLoadSwitch = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (autoLoadSwitch == null) {
        break missingId;
      }

      id = R.id.auto_load_switch_desc;
      AppCompatTextView autoLoadSwitchDesc =
          (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (autoLoadSwitchDesc == null) {
        break missingId;
      }

      id = R.id.chapter_download_unlock;
      MaterialButton chapterDownloadUnlock = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chapterDownloadUnlock == null) {
        break missingId;
      }

      id = R.id.cl_balance;
      ConstraintLayout clBalance = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.download_list_view;
      RecyclerView downloadListView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadListView == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin;
      AppCompatTextView downloadUnlockCoin =
          (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockCoin == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin_img;
      AppCompatImageView downloadUnlockCoinImg =
          (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockCoinImg == null) {
        break missingId;
      }

      id = R.id.download_unlock_num;
      AppCompatTextView downloadUnlockNum =
          (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockNum == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      AppCompatTextView ivWalletHelp = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.select_title;
      AppCompatTextView selectTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      // The status layout is looked up as sub_page_state and stored in stateLayout.
      id = R.id.sub_page_state;
      StatusLayout subPageState = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_coin_value_img;
      AppCompatImageView tvCoinValueImg =
          (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvCoinValueImg == null) {
        break missingId;
      }

      id = R.id.tv_gem_value_img;
      AppCompatImageView tvGemValueImg =
          (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGemValueImg == null) {
        break missingId;
      }

      // tv_gems_value becomes extraCoinValue in the binding.
      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value_img;
      AppCompatImageView tvVoucherValueImg =
          (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherValueImg == null) {
        break missingId;
      }

      // The arguments follow the constructor order. The cast needs a CoordinatorLayout root, or it
      // throws ClassCastException.
      return new DownloadListBinding2((CoordinatorLayout) rootView, autoLoadSwitch,
          autoLoadSwitchDesc, chapterDownloadUnlock, downloadListView, downloadUnlockCoin,
          downloadUnlockCoinImg, downloadUnlockNum, subPageState, toolbar, tvCoinValue, tvGemsValue,
          tvVoucherValue);
    }
    // Runs only after a break, with id still naming the child that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
