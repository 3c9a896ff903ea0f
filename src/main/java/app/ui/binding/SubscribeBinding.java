/*
 * Binds the views of a subscribe and unlock layout whose root is a LinearLayout, covering the
 * unlock actions, recharge options, dedicated details and the coin, gems and voucher values. bind
 * checks each required id in a fixed order and leaves through a single error path at the first one
 * that is missing. Only when all are present does it pass the views it keeps to the constructor.
 * The constructor stores them without checks, so its callers own the non-null contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class SubscribeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout actionGroup;

    @NonNull
    public final AppCompatCheckBox autoUnlock;

    @NonNull
    public final TextView buttonUnlock;

    @NonNull
    public final TextView buttonUnlockBulk;

    @NonNull
    public final TextView chapterDesc;

    @NonNull
    public final TextView chapterTitle;

    @NonNull
    public final AppCompatTextView dedicatedAvailable;

    @NonNull
    public final LinearLayout dedicatedContainer;

    @NonNull
    public final AppCompatImageView dedicatedTips;

    @NonNull
    public final TextView discountPrice;

    @NonNull
    public final ConstraintLayout rechargeButton;

    @NonNull
    public final TextView rechargeCoin;

    @NonNull
    public final LinearLayout rechargeGroup;

    @NonNull
    public final TextView rechargeMore;

    @NonNull
    public final TextView rechargePrice;

    /**
     * These three value fields are filled from the views with ids tv_coin_value, tv_gems_value and
     * tv_voucher_value. The field names drop the tv prefix, so trace them to the layout by id, not
     * by field name.
     */
    @NonNull
    public final AppCompatTextView coinValue;

    @NonNull
    public final AppCompatTextView gemsValue;

    @NonNull
    public final AppCompatTextView voucherValue;

    /**
     * Takes nineteen parameters in field order, root first, and the last three map to coinValue,
     * gemsValue and voucherValue. No checks run here, so callers outside bind must make sure every
     * argument is non-null.
     */
    public SubscribeBinding(@NonNull final LinearLayout root, @NonNull final LinearLayout actionGroup,
            @NonNull final AppCompatCheckBox autoUnlock, @NonNull final TextView buttonUnlock,
            @NonNull final TextView buttonUnlockBulk, @NonNull final TextView chapterDesc,
            @NonNull final TextView chapterTitle, @NonNull final AppCompatTextView dedicatedAvailable,
            @NonNull final LinearLayout dedicatedContainer, @NonNull final AppCompatImageView dedicatedTips,
            @NonNull final TextView discountPrice, @NonNull final ConstraintLayout rechargeButton,
            @NonNull final TextView rechargeCoin, @NonNull final LinearLayout rechargeGroup,
            @NonNull final TextView rechargeMore, @NonNull final TextView rechargePrice,
            @NonNull final AppCompatTextView coinValue, @NonNull final AppCompatTextView gemsValue,
            @NonNull final AppCompatTextView voucherValue) {
        this.root = root;
        this.actionGroup = actionGroup;
        this.autoUnlock = autoUnlock;
        this.buttonUnlock = buttonUnlock;
        this.buttonUnlockBulk = buttonUnlockBulk;
        this.chapterDesc = chapterDesc;
        this.chapterTitle = chapterTitle;
        this.dedicatedAvailable = dedicatedAvailable;
        this.dedicatedContainer = dedicatedContainer;
        this.dedicatedTips = dedicatedTips;
        this.discountPrice = discountPrice;
        this.rechargeButton = rechargeButton;
        this.rechargeCoin = rechargeCoin;
        this.rechargeGroup = rechargeGroup;
        this.rechargeMore = rechargeMore;
        this.rechargePrice = rechargePrice;
        this.coinValue = coinValue;
        this.gemsValue = gemsValue;
        this.voucherValue = voucherValue;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // Returns the LinearLayout that bind cast from the inflated view.
        return root;
    }

    @NonNull
    public static SubscribeBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup; when one fails, the break leaves it at that id, which the
        // error path turns into a resource name.
        int id;
        // All lookups share this labeled block; any break skips the return and falls through to
        // the throw after it.
        missingId:
        {
            // The lookups start with cl_balance and iv_wallet_help, so a layout lacking either
            // fails before any subscribe view is checked.
            id = R.id.cl_balance;
            ConstraintLayout clBalance = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clBalance == null) {
                break missingId;
            }

            id = R.id.iv_wallet_help;
            // The view under iv_wallet_help must be an AppCompatTextView, or this cast throws
            // ClassCastException.
            AppCompatTextView ivWalletHelp = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ivWalletHelp == null) {
                break missingId;
            }

            id = R.id.subscribe_action_group;
            LinearLayout actionGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionGroup == null) {
                break missingId;
            }

            id = R.id.subscribe_auto_unlock;
            AppCompatCheckBox autoUnlock = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (autoUnlock == null) {
                break missingId;
            }

            id = R.id.subscribe_button_unlock;
            // The single and bulk unlock texts are separate required ids, so a layout offering
            // only one of them fails in bind.
            TextView buttonUnlock = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonUnlock == null) {
                break missingId;
            }

            id = R.id.subscribe_button_unlock_bulk;
            TextView buttonUnlockBulk = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonUnlockBulk == null) {
                break missingId;
            }

            id = R.id.subscribe_chapter_desc;
            TextView chapterDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chapterDesc == null) {
                break missingId;
            }

            id = R.id.subscribe_chapter_title;
            TextView chapterTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (chapterTitle == null) {
                break missingId;
            }

            id = R.id.subscribe_dedicated_available;
            // The dedicated available view must be an AppCompatTextView, while its neighbours are
            // a LinearLayout and an image view, so each of the three has its own type constraint.
            AppCompatTextView dedicatedAvailable = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dedicatedAvailable == null) {
                break missingId;
            }

            id = R.id.subscribe_dedicated_container;
            LinearLayout dedicatedContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dedicatedContainer == null) {
                break missingId;
            }

            id = R.id.subscribe_dedicated_tips;
            AppCompatImageView dedicatedTips = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (dedicatedTips == null) {
                break missingId;
            }

            id = R.id.subscribe_discount_price;
            TextView discountPrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (discountPrice == null) {
                break missingId;
            }

            id = R.id.subscribe_recharge_button;
            // rechargeButton must be a ConstraintLayout, so a layout declaring this id as a Button
            // or TextView fails the cast rather than the missing-view check.
            ConstraintLayout rechargeButton = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rechargeButton == null) {
                break missingId;
            }

            id = R.id.subscribe_recharge_coin;
            // The recharge coin and price texts are plain TextView lookups, so any TextView
            // subclass under these ids satisfies the cast.
            TextView rechargeCoin = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rechargeCoin == null) {
                break missingId;
            }

            id = R.id.subscribe_recharge_group;
            LinearLayout rechargeGroup = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rechargeGroup == null) {
                break missingId;
            }

            id = R.id.subscribe_recharge_more;
            TextView rechargeMore = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rechargeMore == null) {
                break missingId;
            }

            id = R.id.subscribe_recharge_price;
            TextView rechargePrice = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rechargePrice == null) {
                break missingId;
            }

            id = R.id.tv_coin_value;
            AppCompatTextView tvCoinValue = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvCoinValue == null) {
                break missingId;
            }

            id = R.id.tv_coin_value_img;
            // The image ids for the coin, gem and voucher values are required alongside their text
            // views; lacking any one of them also raises the missing-view error.
            AppCompatImageView tvCoinValueImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvCoinValueImg == null) {
                break missingId;
            }

            // The id tv_gem_value_img uses the singular gem, while tv_gems_value below uses the
            // plural, and both spellings must exist as ids in the layout.
            id = R.id.tv_gem_value_img;
            AppCompatImageView tvGemValueImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvGemValueImg == null) {
                break missingId;
            }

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
            AppCompatImageView tvVoucherValueImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tvVoucherValueImg == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root must be a LinearLayout or the
            // cast throws, and the arguments must keep the constructor's order, since many
            // neighbours share the TextView type and a swap would still compile.
            return new SubscribeBinding((LinearLayout) rootView, actionGroup, autoUnlock, buttonUnlock,
                    buttonUnlockBulk, chapterDesc, chapterTitle, dedicatedAvailable, dedicatedContainer,
                    dedicatedTips, discountPrice, rechargeButton, rechargeCoin, rechargeGroup,
                    rechargeMore, rechargePrice, tvCoinValue, tvGemsValue,
                    tvVoucherValue);
        }
        // Example: if subscribe_recharge_more is absent, every lookup up to
        // subscribe_recharge_group passes, id remains at subscribe_recharge_more, and the
        // exception message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown here instead of returning null, so callers of bind
        // never receive a binding with views missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
