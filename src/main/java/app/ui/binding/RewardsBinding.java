/*
 * Binds a FrameLayout root and two AppCompatTextViews, found under get_it and tv_rewards, to typed
 * fields. bind returns the binding when both views exist and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class RewardsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView getIt;

  @NonNull
  public final AppCompatTextView tvRewards;

  /**
   * getIt and tvRewards share a type and are matched only by position, so bind must pass the
   * get_it view first.
   */
  public RewardsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView getIt,
      @NonNull AppCompatTextView tvRewards) {
    this.rootView = rootView;
    this.getIt = getIt;
    this.tvRewards = tvRewards;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.get_it;
      AppCompatTextView getIt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.get_it);
      if (getIt == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      AppCompatTextView tvRewards = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_rewards);
      if (tvRewards == null) {
        break missingId;
      }

      // This binding requires a FrameLayout root. Any other root type fails this cast with a
      // ClassCastException.
      return new RewardsBinding((FrameLayout) rootView, getIt, tvRewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
