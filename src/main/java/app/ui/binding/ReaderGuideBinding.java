/*
 * Binds the reader guide overlay: a ConstraintLayout root with a center circle, its holder, a
 * finger image, and a tips text inside a tips container. bind looks up the five children by id in
 * a fixed order and throws a NullPointerException naming the first one it cannot find, so a
 * returned binding has all fields filled. The views are stored as found, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class ReaderGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Typed as plain View, so the layout may use any view class here without breaking bind; the same
   * holds for centerCircleHolder.
   */
  @NonNull
  public final View centerCircle;

  @NonNull
  public final View centerCircleHolder;

  @NonNull
  public final AppCompatImageView finger;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final LinearLayoutCompat tipsContainer;

  public ReaderGuideBinding(@NonNull ConstraintLayout rootLayout, @NonNull View centerCircle,
      @NonNull View centerCircleHolder, @NonNull AppCompatImageView finger,
      @NonNull AppCompatTextView tipsText, @NonNull LinearLayoutCompat tipsContainer) {
    this.rootLayout = rootLayout;
    this.centerCircle = centerCircle;
    this.centerCircleHolder = centerCircleHolder;
    this.finger = finger;
    this.tipsText = tipsText;
    this.tipsContainer = tipsContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ReaderGuideBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.center_circle;
      // No cast is applied to this result or to the holder's. For the later lookups, a wrong view
      // class throws ClassCastException instead of the missing-id exception.
      View centerCircle = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.center_circle);
      if (centerCircle == null) {
        break missingId;
      }

      id = R.id.center_circle_holder;
      View centerCircleHolder = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.center_circle_holder);
      if (centerCircleHolder == null) {
        break missingId;
      }

      id = R.id.finger;
      AppCompatImageView finger = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.finger);
      if (finger == null) {
        break missingId;
      }

      id = R.id.text_tips;
      AppCompatTextView tipsText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_tips);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.text_tips_container;
      LinearLayoutCompat tipsContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_tips_container);
      if (tipsContainer == null) {
        break missingId;
      }

      return new ReaderGuideBinding((ConstraintLayout) view, centerCircle, centerCircleHolder,
          finger, tipsText, tipsContainer);
    }
    // id still holds the value set just before the lookup that failed. For example, it is
    // text_tips when only the tips text is absent.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
