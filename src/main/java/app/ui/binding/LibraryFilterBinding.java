/*
 * Binds a ConstraintLayout bar of library controls: download list, filters, my-unlocked and sort
 * entries, each a ConstraintLayout, plus two text views for the filter type and sort type. bind
 * looks up six children by ID, throws with the name of the first one missing, and otherwise
 * returns a binding that keeps all six and the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class LibraryFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout libDownloadList;

  @NonNull
  public final ConstraintLayout libFilters;

  @NonNull
  public final TextView libFiltersType;

  @NonNull
  public final ConstraintLayout libMyUnlocked;

  @NonNull
  public final ConstraintLayout libSort;

  @NonNull
  public final TextView libSortType;

  public LibraryFilterBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout libDownloadList, @NonNull ConstraintLayout libFilters,
      @NonNull TextView libFiltersType, @NonNull ConstraintLayout libMyUnlocked,
      @NonNull ConstraintLayout libSort, @NonNull TextView libSortType) {
    // Four parameters share the ConstraintLayout type and two share TextView, so the compiler
    // cannot catch a swap within either group. bind passes them in the alphabetical ID order used
    // here.
    this.root = root;
    this.libDownloadList = libDownloadList;
    this.libFilters = libFilters;
    this.libFiltersType = libFiltersType;
    this.libMyUnlocked = libMyUnlocked;
    this.libSort = libSort;
    this.libSortType = libSortType;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static LibraryFilterBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.lib_download_list;
      ConstraintLayout libDownloadList = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.lib_download_list);
      if (libDownloadList == null) {
        break missingId;
      }

      // lib_filters is cast to ConstraintLayout and lib_filters_type to TextView. A layout that
      // gives either ID a different class fails with ClassCastException, not with the missing-view
      // error.
      id = R.id.lib_filters;
      ConstraintLayout libFilters = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.lib_filters);
      if (libFilters == null) {
        break missingId;
      }

      id = R.id.lib_filters_type;
      TextView libFiltersType = (TextView) ViewBindings.findChildViewById(rootView, R.id.lib_filters_type);
      if (libFiltersType == null) {
        break missingId;
      }

      id = R.id.lib_my_unlocked;
      ConstraintLayout libMyUnlocked = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.lib_my_unlocked);
      if (libMyUnlocked == null) {
        break missingId;
      }

      id = R.id.lib_sort;
      ConstraintLayout libSort = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.lib_sort);
      if (libSort == null) {
        break missingId;
      }

      id = R.id.lib_sort_type;
      TextView libSortType = (TextView) ViewBindings.findChildViewById(rootView, R.id.lib_sort_type);
      if (libSortType == null) {
        break missingId;
      }

      // The root cast happens last, after all six children are confirmed present.
      return new LibraryFilterBinding((ConstraintLayout) rootView, libDownloadList, libFilters,
          libFiltersType, libMyUnlocked, libSort, libSortType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
