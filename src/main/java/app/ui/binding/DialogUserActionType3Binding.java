/*
 * Binds the dialog_user_action_type3 layout. inflate creates the FrameLayout root and optionally
 * adds it to a parent. bind then finds its one AreaClickView by id and throws a
 * NullPointerException naming the id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.framework.common.widgets.AreaClickView;
import com.fingerread.app.R;

/** View binding for R.layout.dialog_user_action_type3. */
public final class DialogUserActionType3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AreaClickView areaView;

  private DialogUserActionType3Binding(@NonNull FrameLayout rootView, @NonNull AreaClickView areaView) {
    this.rootView = rootView;
    this.areaView = areaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserActionType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserActionType3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_user_action_type3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout without area_view fails the same way on either
    // path.
    return bind(root);
  }

  @NonNull
  public static DialogUserActionType3Binding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the exception when it is missing.
    int id;
    // Leaving this block by break means the lookup failed; a found view returns from inside the
    // block.
    missingId: {
      id = R.id.area_view;
      AreaClickView areaView = ViewBindings.findChildViewById(rootView, id);
      if (areaView == null) {
        break missingId;
      }

      // The root cast expects a FrameLayout; a root of any other type throws ClassCastException.
      return new DialogUserActionType3Binding((FrameLayout) rootView, areaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
