/*
 * Binds the detail comment layout and exposes only its ConstraintLayout root. bind checks that the
 * title TextView exists before it builds the binding, but the binding does not keep a reference to
 * it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class DetailCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DetailCommentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCommentBinding bind(@NonNull View rootView) {
    // The cast runs before the title lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing-view check.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    TextView detailCommentTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_comment_title);
    if (detailCommentTitle == null) {
      // getResourceName turns the numeric ID into its package-qualified name for the message.
      String missingId = rootView.getResources().getResourceName(R.id.detail_comment_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DetailCommentBinding(layout);
  }
}
