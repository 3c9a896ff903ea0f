/*
 * Binds a wallet screen rooted in a CoordinatorLayout. The static bind method looks up nineteen
 * required children in a fixed order. It stops at the first missing one and throws with that id's
 * resource name. Twelve of the found views, plus the cast root, go to the constructor, which
 * stores them unchanged in final public fields. The remaining seven only gate success.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class WalletBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout because bind casts rootView to that class; getRoot returns this
     * same view.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final MaterialButton btnTopUp;

    @NonNull
    public final AppCompatImageView ivWalletHelp;

    @NonNull
    public final LinearLayout llMyUnlock;

    @NonNull
    public final LinearLayout llTopupHistory;

    @NonNull
    public final LinearLayout llVouchersHistory;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvCoinDes;

    @NonNull
    public final TextView tvCoinValue;

    @NonNull
    public final TextView tvGemsDes;

    @NonNull
    public final TextView tvGemsValue;

    @NonNull
    public final TextView tvVoucherDes;

    @NonNull
    public final TextView tvVoucherValue;

    /**
     * Stores each argument as given, with no checks. Eight of the later parameters are same-typed
     * LinearLayout or TextView references, so a reordered call in bind would compile yet attach,
     * say, the gems value to the coin field. Keep the argument order in bind matched to this list.
     */
    public WalletBinding(@NonNull CoordinatorLayout rootLayout, @NonNull MaterialButton btnTopUp,
                          @NonNull AppCompatImageView ivWalletHelp, @NonNull LinearLayout llMyUnlock,
                          @NonNull LinearLayout llTopupHistory,
                          @NonNull LinearLayout llVouchersHistory, @NonNull Toolbar toolbar,
                          @NonNull TextView tvCoinDes, @NonNull TextView tvCoinValue,
                          @NonNull TextView tvGemsDes, @NonNull TextView tvGemsValue,
                          @NonNull TextView tvVoucherDes, @NonNull TextView tvVoucherValue) {
      this.rootLayout = rootLayout;
      this.btnTopUp = btnTopUp;
      this.ivWalletHelp = ivWalletHelp;
      this.llMyUnlock = llMyUnlock;
      this.llTopupHistory = llTopupHistory;
      this.llVouchersHistory = llVouchersHistory;
      this.toolbar = toolbar;
      this.tvCoinDes = tvCoinDes;
      this.tvCoinValue = tvCoinValue;
      this.tvGemsDes = tvGemsDes;
      this.tvGemsValue = tvGemsValue;
      this.tvVoucherDes = tvVoucherDes;
      this.tvVoucherValue = tvVoucherValue;
    }

    /**
     * Returns the CoordinatorLayout root that bind received.
     */
    @Override
    @NonNull
    public final View getRoot() {
      return rootLayout;
    }

    /**
     * Succeeds only if every one of the nineteen ids resolves beneath rootView and the root is a
     * CoordinatorLayout. Otherwise it throws a NullPointerException for the first missing id, or a
     * ClassCastException from a cast.
     */
    @NonNull
    public static WalletBinding bind(@NonNull View rootView) {
      // Each required child is looked up in turn; id names the one reported when a lookup fails.
      int id;
      missingId: {
        // Assigning id ahead of each lookup keeps it pointing at the child being searched, which
        // is what the message after the block reports.
        id = R.id.btn_top_up;
        MaterialButton btnTopUp = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btn_top_up);
        if (btnTopUp == null) {
          break missingId;
        }

        id = R.id.clickCoin;
        // The three click rows, the three icons and topPanel are all required here but are not
        // passed to the constructor. They make bind fail when absent, yet callers cannot reach
        // them through this binding.
        RelativeLayout clickCoin = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.clickCoin);
        if (clickCoin == null) {
          break missingId;
        }

        id = R.id.clickGems;
        RelativeLayout clickGems = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.clickGems);
        if (clickGems == null) {
          break missingId;
        }

        id = R.id.clickVoucher;
        RelativeLayout clickVoucher = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.clickVoucher);
        if (clickVoucher == null) {
          break missingId;
        }

        id = R.id.ic_coin;
        AppCompatImageView icCoin = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_coin);
        if (icCoin == null) {
          break missingId;
        }

        id = R.id.ic_gems;
        AppCompatImageView icGems = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_gems);
        if (icGems == null) {
          break missingId;
        }

        id = R.id.ic_vouchers;
        AppCompatImageView icVouchers = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ic_vouchers);
        if (icVouchers == null) {
          break missingId;
        }

        id = R.id.iv_wallet_help;
        AppCompatImageView ivWalletHelp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.iv_wallet_help);
        if (ivWalletHelp == null) {
          break missingId;
        }

        id = R.id.ll_my_unlock;
        LinearLayout llMyUnlock = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_my_unlock);
        if (llMyUnlock == null) {
          break missingId;
        }

        id = R.id.ll_topup_history;
        LinearLayout llTopupHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_topup_history);
        if (llTopupHistory == null) {
          break missingId;
        }

        id = R.id.ll_vouchers_history;
        LinearLayout llVouchersHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_vouchers_history);
        if (llVouchersHistory == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
          break missingId;
        }

        // This id is read from another package's generated R class rather than the app's own. The
        // lookup and the failure message both use that same integer.
        id = com.appsflyer.R.id.topPanel;
        AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
        if (topPanel == null) {
          break missingId;
        }

        id = R.id.tv_coin_des;
        TextView tvCoinDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_coin_des);
        if (tvCoinDes == null) {
          break missingId;
        }

        id = R.id.tv_coin_value;
        TextView tvCoinValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_coin_value);
        if (tvCoinValue == null) {
          break missingId;
        }

        id = R.id.tv_gems_des;
        TextView tvGemsDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_gems_des);
        if (tvGemsDes == null) {
          break missingId;
        }

        id = R.id.tv_gems_value;
        TextView tvGemsValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_gems_value);
        if (tvGemsValue == null) {
          break missingId;
        }

        id = R.id.tv_voucher_des;
        TextView tvVoucherDes = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_voucher_des);
        if (tvVoucherDes == null) {
          break missingId;
        }

        id = R.id.tv_voucher_value;
        TextView tvVoucherValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_voucher_value);
        if (tvVoucherValue == null) {
          break missingId;
        }

        // rootView is cast only here, after all nineteen lookups pass, so a wrong root class
        // surfaces last.
        return new WalletBinding((CoordinatorLayout) rootView, btnTopUp, ivWalletHelp, llMyUnlock,
            llTopupHistory, llVouchersHistory, toolbar, tvCoinDes, tvCoinValue, tvGemsDes,
            tvGemsValue, tvVoucherDes, tvVoucherValue);
      }
      // Reached only through a break. getResourceName turns the failing id, for example
      // tv_gems_value, into its package-qualified name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
