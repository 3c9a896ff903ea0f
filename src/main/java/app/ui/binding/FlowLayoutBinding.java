/*
 * Binds a layout whose root view is itself the FlowLayout, so one view serves as both rootView and
 * flowContent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.FlowLayout;

public final class FlowLayoutBinding implements ViewBinding {
  @NonNull
  public final FlowLayout rootView;

  @NonNull
  public final FlowLayout flowContent;

  public FlowLayoutBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout flowContent) {
    this.rootView = rootView;
    this.flowContent = flowContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // No child lookups are needed here; a null root throws at this check, and a root of another
    // type fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FlowLayout flowContent = (FlowLayout) rootView;

    return new FlowLayoutBinding(flowContent, flowContent);
  }
}
