package databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.framework.common.widgets.StatusLayout;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/** View binding for R.layout.chapter_download_frag. */
public final class ChapterDownloadFragBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView coinValue;

  @NonNull
  public final AppCompatTextView extraCoinValue;

  @NonNull
  public final AppCompatTextView voucherValue;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final AppCompatTextView downloadUnlockNum;

  @NonNull
  public final AppCompatImageView downloadUnlockCoinImg;

  @NonNull
  public final AppCompatTextView downloadUnlockCoin;

  @NonNull
  public final AppCompatCheckBox autoLoadSwitch;

  @NonNull
  public final AppCompatTextView autoLoadSwitchDesc;

  @NonNull
  public final MaterialButton chapterDownloadUnlock;

  private ChapterDownloadFragBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull AppCompatTextView coinValue, @NonNull AppCompatTextView extraCoinValue, @NonNull AppCompatTextView voucherValue, @NonNull StatusLayout stateLayout, @NonNull RecyclerView downloadList, @NonNull AppCompatTextView downloadUnlockNum, @NonNull AppCompatImageView downloadUnlockCoinImg, @NonNull AppCompatTextView downloadUnlockCoin, @NonNull AppCompatCheckBox autoLoadSwitch, @NonNull AppCompatTextView autoLoadSwitchDesc, @NonNull MaterialButton chapterDownloadUnlock) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.coinValue = coinValue;
    this.extraCoinValue = extraCoinValue;
    this.voucherValue = voucherValue;
    this.stateLayout = stateLayout;
    this.downloadList = downloadList;
    this.downloadUnlockNum = downloadUnlockNum;
    this.downloadUnlockCoinImg = downloadUnlockCoinImg;
    this.downloadUnlockCoin = downloadUnlockCoin;
    this.autoLoadSwitch = autoLoadSwitch;
    this.autoLoadSwitchDesc = autoLoadSwitchDesc;
    this.chapterDownloadUnlock = chapterDownloadUnlock;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterDownloadFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterDownloadFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chapter_download_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterDownloadFragBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cl_balance;
      ConstraintLayout clBalance = ViewBindings.findChildViewById(rootView, id);
      if (clBalance == null) {
        break missingId;
      }

      id = R.id.tv_coin_value;
      AppCompatTextView coinValue = ViewBindings.findChildViewById(rootView, id);
      if (coinValue == null) {
        break missingId;
      }

      id = R.id.tv_gems_value;
      AppCompatTextView extraCoinValue = ViewBindings.findChildViewById(rootView, id);
      if (extraCoinValue == null) {
        break missingId;
      }

      id = R.id.tv_voucher_value;
      AppCompatTextView voucherValue = ViewBindings.findChildViewById(rootView, id);
      if (voucherValue == null) {
        break missingId;
      }

      id = R.id.sub_page_state;
      StatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.download_list_view;
      RecyclerView downloadList = ViewBindings.findChildViewById(rootView, id);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.download_unlock_num;
      AppCompatTextView downloadUnlockNum = ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockNum == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin_img;
      AppCompatImageView downloadUnlockCoinImg = ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockCoinImg == null) {
        break missingId;
      }

      id = R.id.download_unlock_coin;
      AppCompatTextView downloadUnlockCoin = ViewBindings.findChildViewById(rootView, id);
      if (downloadUnlockCoin == null) {
        break missingId;
      }

      id = R.id.auto_load_switch;
      AppCompatCheckBox autoLoadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoLoadSwitch == null) {
        break missingId;
      }

      id = R.id.auto_load_switch_desc;
      AppCompatTextView autoLoadSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (autoLoadSwitchDesc == null) {
        break missingId;
      }

      id = R.id.chapter_download_unlock;
      MaterialButton chapterDownloadUnlock = ViewBindings.findChildViewById(rootView, id);
      if (chapterDownloadUnlock == null) {
        break missingId;
      }

      return new ChapterDownloadFragBinding((CoordinatorLayout) rootView, toolbar, coinValue, extraCoinValue, voucherValue, stateLayout, downloadList, downloadUnlockNum, downloadUnlockCoinImg, downloadUnlockCoin, autoLoadSwitch, autoLoadSwitchDesc, chapterDownloadUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
