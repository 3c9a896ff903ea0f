/*
 * Binds one advertisement task row, keeping its complete button, description, finished mark and
 * the LimitChronometer timer under a ConstraintLayout root. bind casts the root first, then walks
 * the required child ids in order and either builds the binding or throws a NullPointerException
 * naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 广告任务。 */
public final class MissionAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /** 完成按钮。 */
  @NonNull
  public final AppCompatTextView missionAdButtonComplete;

  /** 任务描述。 */
  @NonNull
  public final AppCompatTextView desc;

  /** 完成标记。 */
  @NonNull
  public final ImageView missionAdFinish;

  /** 任务计时。 */
  @NonNull
  public final LimitChronometer missionAdTiming;

  /**
   * Parameter names differ from the fields: complete, finish and timing are stored in
   * missionAdButtonComplete, missionAdFinish and missionAdTiming.
   */
  public MissionAdBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView complete,
      @NonNull AppCompatTextView desc, @NonNull ImageView finish,
      @NonNull LimitChronometer timing) {
    this.root = root;
    this.missionAdButtonComplete = complete;
    this.desc = desc;
    this.missionAdFinish = finish;
    this.missionAdTiming = timing;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static MissionAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type fails with ClassCastException at
      // once, before any missing-view check runs.
      ConstraintLayout root = (ConstraintLayout) rootView;
      // Stored in the missionAdButtonComplete field.
      id = R.id.mission_ad_button_complete;
      AppCompatTextView buttonComplete = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.mission_ad_button_complete);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.mission_ad_desc;
      AppCompatTextView desc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.mission_ad_desc);
      if (desc == null) {
        break missingId;
      }

      // The description image must exist for bind to succeed, but the constructor takes no such
      // parameter, so no field refers to it.
      id = R.id.mission_ad_desc_img;
      AppCompatImageView descImg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.mission_ad_desc_img);
      if (descImg == null) {
        break missingId;
      }

      id = R.id.mission_ad_finish;
      ImageView finish = (ImageView) ViewBindings.findChildViewById(rootView, R.id.mission_ad_finish);
      if (finish == null) {
        break missingId;
      }

      id = R.id.mission_ad_timing;
      LimitChronometer timing = (LimitChronometer) ViewBindings.findChildViewById(rootView, R.id.mission_ad_timing);
      if (timing == null) {
        break missingId;
      }

      return new MissionAdBinding(root, buttonComplete, desc, finish,
          timing);
    }
    // Example: with only mission_ad_desc_img absent, the first two lookups pass, id holds
    // mission_ad_desc_img, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
