/*
 * Binds a filter panel held in a FrameLayout: a group container, two flow layouts for sort and
 * status choices, and a submit text view. bind looks up seven child ids in order. The two section
 * titles and the search filter text are checked for presence only. The first missing id ends
 * binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fingerread.app.R;

import elritix.io.component.widget.FlowLayout;

public final class FilterBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from filter_group.
   */
  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final FlowLayout filterSort;

  @NonNull
  public final FlowLayout filterStatus;

  @NonNull
  public final AppCompatTextView submitView;

  /**
   * sortFlow fills filterSort and statusFlow fills filterStatus. Both are FlowLayout, so swapping
   * them compiles but crosses the two sections.
   */
  public FilterBinding2(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat filterGroup, @NonNull FlowLayout sortFlow,
      @NonNull FlowLayout statusFlow, @NonNull AppCompatTextView submitView) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.filterSort = sortFlow;
    this.filterStatus = statusFlow;
    this.submitView = submitView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding2 bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, with filter_status_title absent, the first
    // four lookups succeed and the message names filter_status_title.
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      FlowLayout filterSort = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterSort == null) {
        break missingId;
      }

      id = R.id.filter_sort_title;
      TextView filterSortTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterSortTitle == null) {
        break missingId;
      }

      id = R.id.filter_status;
      FlowLayout filterStatus = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterStatus == null) {
        break missingId;
      }

      id = R.id.filter_status_title;
      TextView filterStatusTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterStatusTitle == null) {
        break missingId;
      }

      // Kept in the binding as submitView.
      id = R.id.filter_submit;
      AppCompatTextView filterSubmit = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterSubmit == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FilterBinding2((FrameLayout) rootView, filterGroup, filterSort, filterStatus,
          filterSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
