/*
 * Binds a dialog rooted at a ConstraintLayout that includes a nested VIP card layout. bind looks
 * up twenty-one ids one after another, and the first null result breaks out of the labelled block
 * and becomes a NullPointerException naming that id. Thirteen of the found views, plus the VIP
 * card wrapped in its own binding, go to the constructor, whose parameter order matches neither
 * the lookup order nor the field order. The other seven lookups only decide whether binding
 * succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LoadingView;

import com.fingerread.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class UnlockBookDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from tv_coin_value; gemsValue comes from tv_gems_value and voucherValue from
   * tv_voucher_value.
   */
  @NonNull
  public final AppCompatTextView coinValue;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatTextView coinText;

  @NonNull
  public final AppCompatTextView gemsValue;

  @NonNull
  public final LoadingView readerLoadingIndicator;

  @NonNull
  public final FrameLayout unlockLoadingView;

  /**
   * cover comes from unlock_book_cover, discountText from unlock_book_discount and
   * originalCoinText from unlock_book_original_coin.
   */
  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final AppCompatTextView originalCoinText;

  /**
   * rechargeTipsText comes from unlock_book_recharge_tips and title from unlock_book_title. Both
   * are plain TextView and sit next to each other as constructor arguments.
   */
  @NonNull
  public final TextView rechargeTipsText;

  @NonNull
  public final MaterialButton unlockButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatTextView voucherValue;

  @NonNull
  public final VipCardBinding unlockBookToVip;

  /**
   * Constructor order differs from field order, and many neighbouring parameters are
   * AppCompatTextView or TextView, so swapped arguments compile silently. bind supplies
   * readerLoadingIndicator from reader_loading_indicator and coinText from unlock_book_coin. closeButton
   * comes from unlock_book_close, unlockButton from unlock_book_button and unlockBookToVip from
   * unlock_book_to_vip.
   */
  public UnlockBookDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingView, @NonNull AppCompatTextView coinValue,
      @NonNull AppCompatTextView gemsValue, @NonNull AppCompatTextView voucherValue,
      @NonNull MaterialButton unlockButton, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatTextView coinText, @NonNull ShapeableImageView cover,
      @NonNull TextView discountText, @NonNull AppCompatTextView originalCoinText,
      @NonNull TextView rechargeTipsText, @NonNull TextView titleText, @NonNull VipCardBinding vipButton,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.coinValue = coinValue;
    this.closeButton = closeButton;
    this.coinText = coinText;
    this.gemsValue = gemsValue;
    // The second constructor argument (loadingView) lands in readerLoadingIndicator and the last
    // one (loadingLayout) in unlockLoadingView, so the two loading views sit at opposite ends of
    // the parameter list.
    this.readerLoadingIndicator = loadingView;
    this.unlockLoadingView = loadingLayout;
    this.cover = cover;
    this.discountText = discountText;
    this.originalCoinText = originalCoinText;
    this.rechargeTipsText = rechargeTipsText;
    this.unlockButton = unlockButton;
    // The parameter names titleText and vipButton differ from the fields they fill, title and
    // unlockBookToVip.
    this.title = titleText;
    this.voucherValue = voucherValue;
    this.unlockBookToVip = vipButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBookDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // cl_balance, iv_wallet_help, unlock_book_coin_view and the four ids ending in _img must
      // exist but are not handed to the constructor. A missing one still aborts bind.
      id = R.id.cl_balance;
      ConstraintLayout clBalance = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_balance);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.iv_wallet_help;
      AppCompatTextView ivWalletHelp = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.iv_wallet_help);
      if (ivWalletHelp == null) {
        break missingId;
      }

      id = R.id.reader_loading_indicator;
      LoadingView readerLoadingIndicator = (LoadingView) ViewBindings.findChildViewById(rootView, R.id.reader_loading_indicator);
      if (readerLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView tvCoinValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_coin_value);
      if (tvCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_coin_value_img;
      AppCompatImageView tvCoinValueImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.tv_coin_value_img);
      if (tvCoinValueImg == null) {
        break missingId;
      }

      id = R.id.tv_gem_value_img;
      AppCompatImageView tvGemValueImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.tv_gem_value_img);
      if (tvGemValueImg == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id. If both tv_gem_value_img and tv_gems_value are
      // missing, the error names tv_gem_value_img because it is checked first.
      id = R.id.tv_gems_value;
      AppCompatTextView tvGemsValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_gems_value);
      if (tvGemsValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView tvVoucherValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_voucher_value);
      if (tvVoucherValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value_img;
      AppCompatImageView tvVoucherValueImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.tv_voucher_value_img);
      if (tvVoucherValueImg == null) {
        break missingId;
      }

      id = R.id.unlock_book_button;
      MaterialButton unlockBookButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.unlock_book_button);
      if (unlockBookButton == null) {
        break missingId;
      }

      id = R.id.unlock_book_close;
      AppCompatImageView unlockBookClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_close);
      if (unlockBookClose == null) {
        break missingId;
      }

      id = R.id.unlock_book_coin;
      AppCompatTextView unlockBookCoin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_coin);
      if (unlockBookCoin == null) {
        break missingId;
      }

      id = R.id.unlock_book_coin_img;
      AppCompatImageView unlockBookCoinImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_coin_img);
      if (unlockBookCoinImg == null) {
        break missingId;
      }

      id = R.id.unlock_book_coin_view;
      LinearLayoutCompat unlockBookCoinView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.unlock_book_coin_view);
      if (unlockBookCoinView == null) {
        break missingId;
      }

      id = R.id.unlock_book_cover;
      ShapeableImageView unlockBookCover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_cover);
      if (unlockBookCover == null) {
        break missingId;
      }

      id = R.id.unlock_book_discount;
      TextView unlockBookDiscount = (TextView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_discount);
      if (unlockBookDiscount == null) {
        break missingId;
      }

      id = R.id.unlock_book_original_coin;
      AppCompatTextView unlockBookOriginalCoin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_original_coin);
      if (unlockBookOriginalCoin == null) {
        break missingId;
      }

      id = R.id.unlock_book_recharge_tips;
      TextView unlockBookRechargeTips = (TextView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_recharge_tips);
      if (unlockBookRechargeTips == null) {
        break missingId;
      }

      id = R.id.unlock_book_title;
      TextView unlockBookTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.unlock_book_title);
      if (unlockBookTitle == null) {
        break missingId;
      }

      id = R.id.unlock_book_to_vip;
      // The VIP card is an included layout. It is looked up as a plain View, wrapped in its own
      // binding, and stored as unlockBookToVip.
      View unlockBookToVip = ViewBindings.findChildViewById(rootView, R.id.unlock_book_to_vip);
      if (unlockBookToVip == null) {
        break missingId;
      }
      // Wrapping happens before unlock_loading_view is checked, so an exception from
      // VipCardBinding.bind is thrown even when unlock_loading_view is also missing.
      VipCardBinding binding_unlockBookToVip = VipCardBinding.bind(unlockBookToVip);

      // This view is stored as unlockLoadingView, which is separate from readerLoadingIndicator
      // (reader_loading_indicator).
      id = R.id.unlock_loading_view;
      // Cast to FrameLayout here; a view of another type at this id fails with ClassCastException
      // rather than with the missing-view error.
      FrameLayout unlockLoadingView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.unlock_loading_view);
      if (unlockLoadingView == null) {
        break missingId;
      }

      // tvCoinValue, tvGemsValue and tvVoucherValue share one type and fill the third to fifth
      // parameters. Reordering them compiles and silently mixes up coinValue, gemsValue and
      // voucherValue.
      return new UnlockBookDialogBinding((ConstraintLayout) rootView, readerLoadingIndicator,
          tvCoinValue, tvGemsValue, tvVoucherValue, unlockBookButton, unlockBookClose, unlockBookCoin,
          unlockBookCover, unlockBookDiscount, unlockBookOriginalCoin, unlockBookRechargeTips,
          unlockBookTitle, binding_unlockBookToVip, unlockLoadingView);
    }
    // id holds the last value assigned before the break; for example, it is R.id.unlock_book_cover
    // if the cover lookup was the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
