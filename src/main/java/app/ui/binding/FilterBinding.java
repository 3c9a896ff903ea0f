/*
 * Wraps a LinearLayout filter panel. Its bind method fetches nine children by id in a fixed order
 * and keeps five of them: a LinearLayoutCompat group, three FlowLayout containers and a submit
 * text view. The three title TextViews and searchFilter are looked up only to confirm that the
 * layout contains them. If any lookup returns null, bind throws with the resource name of that id
 * and no binding is created; on success the root is cast to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.FlowLayout;

public final class FilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final FlowLayout sortFlow;

  @NonNull
  public final FlowLayout statusFlow;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final FlowLayout tagFlow;

  /**
   * Parameter order matches field order, and bind passes the views by position, so swapping two
   * FlowLayout arguments would compile and bind the wrong container to a field.
   */
  public FilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayoutCompat filterGroup,
      @NonNull FlowLayout sortFlow, @NonNull FlowLayout statusFlow,
      @NonNull AppCompatTextView submitButton, @NonNull FlowLayout tagFlow) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.sortFlow = sortFlow;
    this.statusFlow = statusFlow;
    this.submitButton = submitButton;
    this.tagFlow = tagFlow;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the child that was
    // absent; for example, if filter_status_title is missing, the four earlier lookups have
    // succeeded and the message ends with filter_status_title.
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.filter_sort;
      // The three FlowLayout lookups are cast to the same class, so a layout that puts a different
      // view under one of these ids fails with ClassCastException rather than the missing-view
      // exception.
      FlowLayout sortFlow = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sortFlow == null) {
        break missingId;
      }

      id = R.id.filter_sort_title;
      TextView filterSortTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterSortTitle == null) {
        break missingId;
      }

      id = R.id.filter_status;
      FlowLayout statusFlow = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusFlow == null) {
        break missingId;
      }

      id = R.id.filter_status_title;
      TextView filterStatusTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterStatusTitle == null) {
        break missingId;
      }

      id = R.id.filter_submit;
      AppCompatTextView submitButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.filter_tag;
      FlowLayout tagFlow = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.filter_tag_title;
      TextView filterTagTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filterTagTitle == null) {
        break missingId;
      }

      // searchFilter is checked last and not stored; removing it from the layout breaks bind even
      // though nothing here keeps it.
      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the stored children are passed
      // in constructor order.
      return new FilterBinding((LinearLayout) rootView, filterGroup, sortFlow, statusFlow,
          submitButton, tagFlow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
