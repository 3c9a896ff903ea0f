/*
 * Binds a row inside a ConstraintLayout that holds a search container, an arrow image and a
 * search-more text. bind requires all three children by id, in that order. The binding keeps the
 * root and the search container as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

public final class SearchMoreBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from fl_search.
   */
  @NonNull
  public final FrameLayout searchLayout;

  public SearchMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout searchLayout, @NonNull TextView tvSearchMore) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMoreBinding bind(@NonNull View rootView) {
    // id is set before every lookup so the message after the block names the id that was not
    // found. For example, it names iv_arrow when the arrow is absent but fl_search exists.
    int id;
    missingId: {
      id = R.id.fl_search;
      FrameLayout searchLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_search_more;
      TextView tv = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new SearchMoreBinding((ConstraintLayout) rootView, searchLayout, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
