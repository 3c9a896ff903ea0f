/*
 * Binds the genre list screen: a CoordinatorLayout root with a filter row, a search filter text, a
 * toolbar, a refreshable recycler list and a status view. bind looks up seven children by ID,
 * reports the first missing one by name, and otherwise builds the binding from six of them plus
 * the root. The constructor takes its views in an order different from the field order, with the
 * root in fourth place, so bind and any other caller must follow the parameter list rather than
 * the field list.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class GenreListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final EpoxyRecyclerView genreList;

  @NonNull
  public final SwipeRefreshLayout genreRefresh;

  @NonNull
  public final StatusLayout genreState;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in the order searchFilter, filterGroup, toolbar, root, genreRefresh,
   * genreState, genreList, while the assignments below follow field order.
   */
  public GenreListBinding(@NonNull AppCompatTextView searchFilter,
      @NonNull LinearLayoutCompat filterGroup, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout root, @NonNull SwipeRefreshLayout genreRefresh,
      @NonNull StatusLayout genreState, @NonNull EpoxyRecyclerView genreList) {
    this.root = root;
    this.filterGroup = filterGroup;
    this.genreList = genreList;
    this.genreRefresh = genreRefresh;
    this.genreState = genreState;
    this.searchFilter = searchFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static GenreListBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.filter_group);
      if (filterGroup == null) {
        break missingId;
      }

      // genre_list_list feeds the genreList field. The field names drop the list_ part of the IDs
      // for the list, refresh and state views, so genre_list_refresh becomes genreRefresh.
      id = R.id.genre_list_list;
      EpoxyRecyclerView genreList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.genre_list_list);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_list_refresh;
      // This screen's refresh view is typed as the plain SwipeRefreshLayout, not the
      // ScrollChildSwipeRefreshLayout used by the book index and exchange list bindings.
      SwipeRefreshLayout genreRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.genre_list_refresh);
      if (genreRefresh == null) {
        break missingId;
      }

      id = R.id.genre_list_state;
      StatusLayout genreState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.genre_list_state);
      if (genreState == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.search_filter);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel is checked against another library's R ID and then discarded; its absence still
      // makes bind throw.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the cast root placed fourth.
      return new GenreListBinding(searchFilter, filterGroup, toolbar, (CoordinatorLayout) rootView,
          genreRefresh, genreState, genreList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
