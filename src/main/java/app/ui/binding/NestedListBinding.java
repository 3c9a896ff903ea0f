package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.NestedScrollableRecyclerView;

public final class NestedListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableRecyclerView root;

  @NonNull
  public final NestedScrollableRecyclerView recyclerView;

  public NestedListBinding(@NonNull NestedScrollableRecyclerView root,
      @NonNull NestedScrollableRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * The layout is a bare NestedScrollableRecyclerView, so root and recyclerView are the same
   * object.
   */
  @NonNull
  public static NestedListBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected here with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    NestedScrollableRecyclerView recyclerView = (NestedScrollableRecyclerView) rootView;

    return new NestedListBinding((NestedScrollableRecyclerView) rootView, recyclerView);
  }
}
