/*
 * Binds a search screen built on a CoordinatorLayout: a toolbar with a text field and cancel
 * image, a container frame, and a frame holding an EpoxyRecyclerView for results. bind looks up
 * seven children under the root in a fixed order and stores six of them; an app bar found under
 * topPanel must exist but is not kept. Any null lookup stops the search and throws a
 * NullPointerException naming that id. Otherwise the binding is built, and getRoot returns the
 * coordinator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class SearchBooksBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout rvContainer;

  @NonNull
  public final EpoxyRecyclerView rvSearchBooks;

  @NonNull
  public final AppCompatEditText searchView;

  @NonNull
  public final AppCompatImageView searchViewCancel;

  @NonNull
  public final Toolbar toolbar;

  public SearchBooksBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull FrameLayout rvContainer,
      @NonNull EpoxyRecyclerView rvSearchBooks, @NonNull AppCompatEditText searchView,
      @NonNull AppCompatImageView searchViewCancel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.rvContainer = rvContainer;
    this.rvSearchBooks = rvSearchBooks;
    this.searchView = searchView;
    this.searchViewCancel = searchViewCancel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBooksBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block with id still set to that lookup, so the message
    // names the first view that was absent. For example, it names search_view if container,
    // rv_container and rv_search_books were all found.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.rv_container;
      FrameLayout rvContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rv_container);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rv_search_books;
      EpoxyRecyclerView rvSearchBooks = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.rv_search_books);
      if (rvSearchBooks == null) {
        break missingId;
      }

      id = R.id.search_view;
      AppCompatEditText searchView = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_view_cancel;
      AppCompatImageView searchViewCancel = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.search_view_cancel);
      if (searchViewCancel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel is looked up with an id from a different R class than the others. It only has to
      // be present, since no field stores it.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // Requires the root to be a CoordinatorLayout; otherwise the cast throws ClassCastException.
      return new SearchBooksBinding((CoordinatorLayout) rootView, container, rvContainer,
          rvSearchBooks, searchView, searchViewCancel, toolbar);
    }
    // getResourceName formats the id as package:type/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
