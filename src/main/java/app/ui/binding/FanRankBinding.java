/*
 * Binds one entry of a fan ranking to final typed fields: a ConstraintLayout holding avatar, head
 * image, level, name, rank icon and rank number views. bind looks up six ids in order, stops at
 * the first null and throws a NullPointerException with that id's resource name. Otherwise all six
 * views and the root go through the constructor, which just stores them. The binding keeps no
 * state beyond these references.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;

public final class FanRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * avatar and head are separate views, an AppCompatImageView and a ShapeableImageView, looked up
   * from fan_user_avatar and fan_user_head respectively.
   */
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ShapeableImageView head;

  @NonNull
  public final AppCompatImageView level;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Both a rank icon (rank) and a rank text (rankNum) are kept, each tied to its own id.
   */
  @NonNull
  public final AppCompatImageView rank;

  @NonNull
  public final AppCompatTextView rankNum;

  /**
   * The argument order matches the field order: avatar before head, and rank before rankNum.
   */
  public FanRankBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView avatar,
      @NonNull ShapeableImageView head, @NonNull AppCompatImageView level,
      @NonNull AppCompatTextView name, @NonNull AppCompatImageView rank,
      @NonNull AppCompatTextView rankNum) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.head = head;
    this.level = level;
    this.name = name;
    this.rank = rank;
    this.rankNum = rankNum;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FanRankBinding bind(@NonNull View rootView) {
    // Shared between lookups, so the failing id survives the break for the message.
    int id;
    missingId: {
      id = R.id.fan_user_avatar;
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fan_user_head;
      ShapeableImageView head = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.fan_user_level;
      AppCompatImageView level = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.fan_user_name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.fan_user_rank;
      AppCompatImageView rank = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.fan_user_rank_num;
      AppCompatTextView rankNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      // All six lookups succeeded by this point, so every stored field is non-null.
      return new FanRankBinding((ConstraintLayout) rootView, avatar, head, level, name, rank,
          rankNum);
    }
    // For example, if fan_user_level is absent, the lookups for name, rank and rankNum never run
    // and the message names fan_user_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
