/*
 * Gives access to a store section header: a name, a hint, a countdown chronometer, and a more text
 * alongside a LinearLayoutCompat. bind checks six child ids in order, including a second discount
 * chronometer that must exist but is not kept. It builds the binding on a ConstraintLayout root.
 * The first id that cannot be found is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import com.fingerread.app.R;

public final class StoreItemTitleBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from store_item_title_chronometer, not from the discount chronometer.
   */
  @NonNull
  public final LimitChronometer chronometer;

  @NonNull
  public final TextView hintView;

  /**
   * moreView is the text from store_item_title_more; moreLayout below is the LinearLayoutCompat
   * with id store_item_title_more_view.
   */
  @NonNull
  public final AppCompatTextView moreView;

  @NonNull
  public final LinearLayoutCompat moreLayout;

  @NonNull
  public final TextView nameView;

  /**
   * hintView and nameView are both TextView, so swapped arguments compile without error; keep the
   * order used in bind.
   */
  public StoreItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LimitChronometer chronometer, @NonNull TextView hintView,
      @NonNull AppCompatTextView moreView, @NonNull LinearLayoutCompat moreLayout,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.hintView = hintView;
    this.moreView = moreView;
    this.moreLayout = moreLayout;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemTitleBinding bind(@NonNull View rootView) {
    // id keeps the id of the current lookup. For example, with store_item_title_hint absent, the
    // two chronometer lookups succeed and the message names store_item_title_hint.
    int id;
    missingId: {
      id = R.id.store_item_title_chronometer;
      LimitChronometer chronometer = (LimitChronometer) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // The discount chronometer only needs to be present for binding to succeed.
      id = R.id.store_item_title_discount_chronometer;
      LimitChronometer discountChronometer =
          (LimitChronometer) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (discountChronometer == null) {
        break missingId;
      }

      id = R.id.store_item_title_hint;
      TextView hintView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.store_item_title_more;
      AppCompatTextView moreView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.store_item_title_more_view;
      LinearLayoutCompat moreLayout = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.store_item_title_name;
      TextView nameView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new StoreItemTitleBinding((ConstraintLayout) rootView, chronometer, hintView,
          moreView, moreLayout, nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
