/*
 * Wraps the item_mission_activity layout, whose root is a ConstraintLayout. It exposes only that
 * root, through getRoot, because it binds no child view by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fingerread.app.R;

/** View binding for R.layout.item_mission_activity. */
public final class MissionActivityItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MissionActivityItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionActivityItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mission_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissionActivityItemBinding bind(@NonNull View rootView) {
    // bind looks up no children, so its only check is for a null root, reported as a
    // NullPointerException rather than as a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the view passed in is not a ConstraintLayout.
    return new MissionActivityItemBinding((ConstraintLayout) rootView);
  }
}
