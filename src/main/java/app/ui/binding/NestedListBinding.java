/*
 * Binds a layout that consists only of a NoConflictRecyclerView. bind does no child lookup: it
 * casts the given view and wraps it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.NoConflictRecyclerView;

public final class NestedListBinding implements ViewBinding {
  @NonNull
  public final NoConflictRecyclerView root;

  @NonNull
  public final NoConflictRecyclerView recyclerView;

  public NestedListBinding(@NonNull NoConflictRecyclerView root,
      @NonNull NoConflictRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * The layout is a bare NoConflictRecyclerView, so root and recyclerView are the same
   * object.
   */
  @NonNull
  public static NestedListBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass through both casts below and leave both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    NoConflictRecyclerView recyclerView = (NoConflictRecyclerView) rootView;

    return new NestedListBinding((NoConflictRecyclerView) rootView, recyclerView);
  }
}
