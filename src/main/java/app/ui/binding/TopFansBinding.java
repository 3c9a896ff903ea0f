/*
 * Wraps a ConstraintLayout-rooted panel for three ranked fans, each with a name text and a
 * ShapeableImageView head. bind requires twelve children: three rank icons, three names, three
 * heads and three reward containers. It throws naming the first missing one. The binding keeps the
 * names, the heads and the second and third reward containers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class TopFansBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fansName1;

  @NonNull
  public final TextView fansName2;

  @NonNull
  public final TextView fansName3;

  @NonNull
  public final ShapeableImageView topFansHead1;

  @NonNull
  public final ShapeableImageView topFansHead2;

  @NonNull
  public final ShapeableImageView topFansHead3;

  /**
   * Only rewards two and three are exposed. Reward one and the three rank icons are checked for
   * presence in bind but reach no field.
   */
  @NonNull
  public final RelativeLayout topFansReward2;

  @NonNull
  public final RelativeLayout topFansReward3;

  public TopFansBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fansName1,
      @NonNull TextView fansName2, @NonNull TextView fansName3,
      @NonNull ShapeableImageView topFansHead1, @NonNull ShapeableImageView topFansHead2,
      @NonNull ShapeableImageView topFansHead3, @NonNull RelativeLayout topFansReward2,
      @NonNull RelativeLayout topFansReward3) {
    this.rootView = rootView;
    this.fansName1 = fansName1;
    this.fansName2 = fansName2;
    this.fansName3 = fansName3;
    this.topFansHead1 = topFansHead1;
    this.topFansHead2 = topFansHead2;
    this.topFansHead3 = topFansHead3;
    this.topFansReward2 = topFansReward2;
    this.topFansReward3 = topFansReward3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopFansBinding bind(@NonNull View rootView) {
    // Lookups run in resource-name order, so the rank icons are checked as one, three, two. If
    // icon_fan_rank_three and icon_fan_rank_two were both absent, the message would name
    // icon_fan_rank_three because it is tried first.
    int id;
    missingId: {
      id = R.id.icon_fan_rank_one;
      ImageView iconFanRankOne = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_fan_rank_one);
      if (iconFanRankOne == null) {
        break missingId;
      }

      id = R.id.icon_fan_rank_three;
      ImageView iconFanRankThree = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_fan_rank_three);
      if (iconFanRankThree == null) {
        break missingId;
      }

      id = R.id.icon_fan_rank_two;
      ImageView iconFanRankTwo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_fan_rank_two);
      if (iconFanRankTwo == null) {
        break missingId;
      }

      // Name, head and reward ids share the suffix 1, 2 or 3, and the constructor takes each group
      // in that same numbered order. Swapping two TextView or ShapeableImageView arguments would
      // compile and bind one rank's view to another rank's field.
      id = R.id.textView_fansName1;
      TextView fansName1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_fansName1);
      if (fansName1 == null) {
        break missingId;
      }

      id = R.id.textView_fansName2;
      TextView fansName2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_fansName2);
      if (fansName2 == null) {
        break missingId;
      }

      id = R.id.textView_fansName3;
      TextView fansName3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_fansName3);
      if (fansName3 == null) {
        break missingId;
      }

      id = R.id.top_fans_head1;
      ShapeableImageView topFansHead1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.top_fans_head1);
      if (topFansHead1 == null) {
        break missingId;
      }

      id = R.id.top_fans_head2;
      ShapeableImageView topFansHead2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.top_fans_head2);
      if (topFansHead2 == null) {
        break missingId;
      }

      id = R.id.top_fans_head3;
      ShapeableImageView topFansHead3 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.top_fans_head3);
      if (topFansHead3 == null) {
        break missingId;
      }

      // top_fans_reward1 must be present for bind to succeed, even though no field holds it.
      id = R.id.top_fans_reward1;
      RelativeLayout topFansReward1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_fans_reward1);
      if (topFansReward1 == null) {
        break missingId;
      }

      id = R.id.top_fans_reward2;
      RelativeLayout topFansReward2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_fans_reward2);
      if (topFansReward2 == null) {
        break missingId;
      }

      id = R.id.top_fans_reward3;
      RelativeLayout topFansReward3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.top_fans_reward3);
      if (topFansReward3 == null) {
        break missingId;
      }

      // The root cast expects a ConstraintLayout and throws ClassCastException otherwise, only
      // after all twelve lookups have passed.
      return new TopFansBinding((ConstraintLayout) rootView, fansName1, fansName2, fansName3,
          topFansHead1, topFansHead2, topFansHead3, topFansReward2, topFansReward3);
    }
    // The message carries the full resource name from the root's Resources, in package:type/entry
    // form, for whichever id failed last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
