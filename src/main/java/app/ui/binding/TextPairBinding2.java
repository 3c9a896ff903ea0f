/*
 * Wraps a layout whose root is itself a single TextView and exposes that view under two field
 * names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding2 implements ViewBinding {
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public TextPairBinding2(@NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return primaryText;
  }

  @NonNull
  public static TextPairBinding2 bind(@NonNull View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive the same root view, so primaryText and secondaryText are one object,
    // which getRoot also returns. No child is looked up by id.
    TextView secondaryText = (TextView) view;

    TextView primaryText = (TextView) view;

    return new TextPairBinding2(primaryText, secondaryText);
  }
}
