/*
 * Wraps a layout whose root is itself an AppCompatTextView, so bind performs no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView firstText;

  public TextPairBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView firstText) {
    this.rootView = rootView;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // The null check is explicit despite the annotation, so a null argument fails with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout consists of the text view alone, so it fills both fields.
    AppCompatTextView textView = (AppCompatTextView) rootView;
    // Both fields hold the same object, so a change made through firstText shows on rootView. A
    // root of another type throws a ClassCastException at the cast just above.
    return new TextPairBinding(textView, textView);
  }
}
