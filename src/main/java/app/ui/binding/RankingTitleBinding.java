/*
 * Checks a ranking section title layout for its two children, a more IconTextView and a name
 * TextView, and then wraps only the ConstraintLayout root. Neither child is kept, and a missing
 * child ends in a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

import elritix.io.component.widget.IconTextView;

public final class RankingTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RankingTitleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingTitleBinding bind(@NonNull View rootView) {
    // more is checked first, so a layout missing both children reports ranking_item_title_more.
    int id;
    missingId: {
      id = R.id.ranking_item_title_more;
      @SuppressWarnings("unused")
      IconTextView rankingItemTitleMore = (IconTextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_title_more);
      if (rankingItemTitleMore == null) {
        break missingId;
      }

      id = R.id.ranking_item_title_name;
      @SuppressWarnings("unused")
      TextView rankingItemTitleName = (TextView) ViewBindings.findChildViewById(rootView, R.id.ranking_item_title_name);
      if (rankingItemTitleName == null) {
        break missingId;
      }

      // The root is cast only after both checks pass, so a wrong root type shows up as
      // ClassCastException and not as a missing view.
      return new RankingTitleBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
