/*
 * Wraps a layout whose root is a single AppCompatTextView. bind null-checks that root and casts
 * it, and both rootView and secondText then refer to the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DoubleTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView secondText;

  public DoubleTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView secondText) {
    this.rootView = rootView;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DoubleTextBinding bind(@NonNull View rootView) {
    // Fails at once with the message "rootView" instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // secondText is the root itself, not a child found by id, so both fields hold one object.
    AppCompatTextView secondText = (AppCompatTextView) rootView;

    return new DoubleTextBinding((AppCompatTextView) rootView, secondText);
  }
}
