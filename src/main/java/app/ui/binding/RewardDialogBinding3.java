/*
 * Binds a LinearLayoutCompat dialog holding a commit text view and a RecyclerView of rewards. bind
 * finds both children by ID, commit first, and throws with the name of the first one missing;
 * otherwise it returns the binding with both views and the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class RewardDialogBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final AppCompatTextView dialogRewardCommit;

  @NonNull
  public final RecyclerView rewardList;

  /**
   * The rewardCommit parameter is stored as dialogRewardCommit, so the constructor's name and the
   * field's name differ.
   */
  public RewardDialogBinding3(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatTextView rewardCommit, @NonNull RecyclerView rewardList) {
    this.root = root;
    this.dialogRewardCommit = rewardCommit;
    this.rewardList = rewardList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static RewardDialogBinding3 bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.dialog_reward_commit;
      // The local names follow the layout IDs: dialogRewardCommit becomes the dialogRewardCommit field
      // and dialogRewardRv becomes rewardList.
      AppCompatTextView dialogRewardCommit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_commit);
      if (dialogRewardCommit == null) {
        break missingId;
      }

      // If dialog_reward_commit was found but this lookup fails, id already holds
      // R.id.dialog_reward_rv, so the message names dialog_reward_rv.
      id = R.id.dialog_reward_rv;
      RecyclerView dialogRewardRv = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.dialog_reward_rv);
      if (dialogRewardRv == null) {
        break missingId;
      }

      // Casting rootView to LinearLayoutCompat throws ClassCastException if the dialog layout's
      // root is a different class.
      return new RewardDialogBinding3((LinearLayoutCompat) rootView, dialogRewardCommit,
          dialogRewardRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
