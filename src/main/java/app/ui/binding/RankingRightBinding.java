/*
 * Holds typed references to four children of a ConstraintLayout root: a LinearLayout, two
 * TextViews and an ImageView. bind works on a view tree that already exists. It looks up the four
 * ids in order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class RankingRightBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout rankingRightLayout;

  @NonNull public final TextView rankingRightSelect;

  @NonNull public final ImageView rankingRightSelectIcon;

  @NonNull public final TextView rankingSelectTitle;

  /**
   * Stores the views as given. Only bind guarantees that each one came from the layout.
   */
  public RankingRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout rankingRightLayout, @NonNull TextView rankingRightSelect,
      @NonNull ImageView rankingRightSelectIcon, @NonNull TextView rankingSelectTitle) {
    this.rootView = rootView;
    this.rankingRightLayout = rankingRightLayout;
    this.rankingRightSelect = rankingRightSelect;
    this.rankingRightSelectIcon = rankingRightSelectIcon;
    this.rankingSelectTitle = rankingSelectTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingRightBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // After a break, id still holds the failed lookup. For example, if ranking_right_ll and
    // ranking_right_select are found but ranking_right_select_ic is not, the message names
    // ranking_right_select_ic.
    missingId: {
      id = R.id.ranking_right_ll;
      LinearLayout rankingRightLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rankingRightLayout == null) {
        break missingId;
      }

      id = R.id.ranking_right_select;
      TextView rankingRightSelect = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rankingRightSelect == null) {
        break missingId;
      }

      id = R.id.ranking_right_select_ic;
      // The cast to ImageView also accepts subclasses, so the layout may declare any ImageView
      // type under this id.
      ImageView rankingRightSelectIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rankingRightSelectIcon == null) {
        break missingId;
      }

      id = R.id.ranking_select_title;
      TextView rankingSelectTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rankingSelectTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type throws ClassCastException here, after
      // the child checks.
      return new RankingRightBinding((ConstraintLayout) rootView, rankingRightLayout,
          rankingRightSelect, rankingRightSelectIcon, rankingSelectTitle);
    }
    // The numeric id is turned into its resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
