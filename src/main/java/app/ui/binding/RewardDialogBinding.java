/*
 * Binds a small reward dialog layout, exposing its coin text and its OK text as public final
 * fields. bind requires both ids under the root and otherwise throws a NullPointerException naming
 * the one it could not find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class RewardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rewardCoin;

  @NonNull
  public final AppCompatTextView rewardOk;

  public RewardDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView rewardCoin, @NonNull AppCompatTextView rewardOk) {
    this.rootView = rootView;
    this.rewardCoin = rewardCoin;
    this.rewardOk = rewardOk;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      id = R.id.reward_coin;
      AppCompatTextView rewardCoin = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardCoin == null) {
        break missingId;
      }

      id = R.id.reward_ok;
      AppCompatTextView rewardOk = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rewardOk == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new RewardDialogBinding((ConstraintLayout) rootView, rewardCoin, rewardOk);
    }
    // Example: if reward_ok is absent while reward_coin is found, id holds R.id.reward_ok and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
