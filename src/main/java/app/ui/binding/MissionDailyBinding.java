/*
 * Gives typed access to one daily mission row: an icon, a name, a description, a progress bar with
 * its hint text, and a button container with its label. bind resolves eight child ids against the
 * root in a fixed order and builds the object only when all are found. The first absent id ends in
 * a NullPointerException carrying its resource name. The constructor stores the views once in
 * public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class MissionDailyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout missionButton;

  @NonNull
  public final TextView missionButtonText;

  @NonNull
  public final TextView missionDesc;

  @NonNull
  public final AppCompatImageView missionIcon;

  @NonNull
  public final TextView missionName;

  @NonNull
  public final ProgressBar missionProgress;

  @NonNull
  public final TextView missionProgressHint;

  /**
   * Plain assignment with no checks; argument order must match bind's positional call, since four
   * of the parameters are TextViews.
   */
  public MissionDailyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout missionButton, @NonNull TextView missionButtonText,
      @NonNull TextView missionDesc, @NonNull AppCompatImageView missionIcon,
      @NonNull TextView missionName, @NonNull ProgressBar missionProgress,
      @NonNull TextView missionProgressHint) {
    this.rootView = rootView;
    this.missionButton = missionButton;
    this.missionButtonText = missionButtonText;
    this.missionDesc = missionDesc;
    this.missionIcon = missionIcon;
    this.missionName = missionName;
    this.missionProgress = missionProgress;
    this.missionProgressHint = missionProgressHint;
  }

  /**
   * Returns the ConstraintLayout root, typed as View to match the interface.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDailyBinding bind(@NonNull View rootView) {
    // Keeps the current lookup's id alive past the labelled block so the error can name it.
    int id;
    // ViewBindings.findChildViewById looks up a child view by id and returns null when it is absent
    missingId: {
      // The button is checked first; if it and the name were both absent, only
      // mission_daily_button would appear in the exception.
      id = R.id.mission_daily_button;
      ConstraintLayout missionButton = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_button_text;
      TextView missionButtonText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionButtonText == null) {
        break missingId;
      }

      id = R.id.mission_daily_desc;
      TextView missionDesc = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionDesc == null) {
        break missingId;
      }

      id = R.id.mission_daily_desc_img;
      AppCompatImageView missionDescImg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionDescImg == null) {
        break missingId;
      }

      id = R.id.mission_daily_icon;
      AppCompatImageView missionIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionIcon == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionName == null) {
        break missingId;
      }

      // The view under this id must be a ProgressBar or a subclass, or the cast throws
      // ClassCastException.
      id = R.id.mission_daily_progress;
      ProgressBar missionProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionProgress == null) {
        break missingId;
      }

      id = R.id.mission_daily_progress_hint;
      TextView missionProgressHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (missionProgressHint == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after every lookup has passed.
      return new MissionDailyBinding((ConstraintLayout) rootView, missionButton, missionButtonText,
          missionDesc, missionIcon, missionName, missionProgress, missionProgressHint);
    }
    // Example: if only mission_daily_progress_hint is absent, id still holds that value at the
    // break, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
