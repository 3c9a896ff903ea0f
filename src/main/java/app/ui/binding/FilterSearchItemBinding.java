/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up and the
 * binding is only the cast root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class FilterSearchItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FilterSearchItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached; the
    // caller must add it.
    return bind(inflater.inflate(R.layout.item_filter_search, null, false));
  }

  @NonNull
  public static FilterSearchItemBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message rootView, even though the
    // parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FilterSearchItemBinding((TextView) rootView);
  }
}
