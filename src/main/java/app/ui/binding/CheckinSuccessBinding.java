/*
 * Binds a check-in success layout rooted at a ConstraintLayout, exposing a banner image, a button
 * TextView, a title and two RecyclerViews: one for recommendations inside its own group and one
 * for prizes. bind resolves the six child IDs in declaration order. On the first null lookup it
 * throws a NullPointerException carrying that ID's resource name; otherwise it builds the binding
 * from the root and all six views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class CheckinSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bannerImage;

  @NonNull
  public final TextView checkinButton;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final ConstraintLayout recommendGroup;

  @NonNull
  public final RecyclerView prizeList;

  @NonNull
  public final AppCompatTextView successTitle;

  /**
   * Parameters are positional, and recommendList and prizeList are both RecyclerView, so swapping
   * them at a call site compiles but binds each field to the other list.
   */
  public CheckinSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bannerImage, @NonNull TextView checkinButton,
      @NonNull RecyclerView recommendList, @NonNull ConstraintLayout recommendGroup,
      @NonNull RecyclerView prizeList, @NonNull AppCompatTextView successTitle) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.checkinButton = checkinButton;
    this.recommendList = recommendList;
    this.recommendGroup = recommendGroup;
    this.prizeList = prizeList;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID, which is reported if that view is missing.
    int id;
    missingId: {
      id = R.id.checkin_success_banner_image;
      ShapeableImageView bannerImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.checkin_success_button;
      TextView checkinButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkinButton == null) {
        break missingId;
      }

      id = R.id.checkin_success_recommend;
      RecyclerView recommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      // The recommend group is a ConstraintLayout separate from the root and is looked up after
      // the recommend list, so a layout missing both reports the list's ID.
      id = R.id.checkin_success_recommend_group;
      ConstraintLayout recommendGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendGroup == null) {
        break missingId;
      }

      id = R.id.prize_list;
      RecyclerView prizeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (prizeList == null) {
        break missingId;
      }

      id = R.id.success_title;
      AppCompatTextView successTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after every child lookup succeeds, so a
      // wrong root type surfaces as ClassCastException rather than as the missing-view error.
      return new CheckinSuccessBinding((ConstraintLayout) rootView, bannerImage, checkinButton,
          recommendList, recommendGroup, prizeList, successTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
