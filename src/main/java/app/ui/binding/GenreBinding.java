/*
 * Binds the genre page layout: a genre list and a top list (both Epoxy recycler views), a
 * swipe-to-refresh container, a status layout and a search icon under a ConstraintLayout root.
 * inflate builds the layout from R.layout.genre and passes the new root to bind. bind finds each
 * required child by id in a fixed order. Any absent child ends bind with a NullPointerException
 * naming that id, so a returned binding has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class GenreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EpoxyRecyclerView genreList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final EpoxyRecyclerView topList;

  @NonNull
  public final AppCompatImageView searchIcon;

  public GenreBinding(@NonNull ConstraintLayout rootLayout, @NonNull EpoxyRecyclerView genreList,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull StatusLayout stateLayout,
      @NonNull EpoxyRecyclerView topList, @NonNull AppCompatImageView searchIcon) {
    this.rootLayout = rootLayout;
    this.genreList = genreList;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.topList = topList;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps root as the
    // inflated layout itself, which bind then casts to ConstraintLayout. A non-null parent still
    // supplies the layout params. When attachToParent is true, parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenreBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.genre_page_list;
      EpoxyRecyclerView genreList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.genre_page_list);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_page_refresh;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.genre_page_refresh);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.genre_page_state;
      StatusLayout stateLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.genre_page_state);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.genre_title;
      // The title text must be present, but no field keeps it, so callers cannot reach it through
      // this binding.
      TextView genreTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.genre_title);
      if (genreTitle == null) {
        break missingId;
      }

      id = R.id.genre_top_list;
      EpoxyRecyclerView topList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.genre_top_list);
      if (topList == null) {
        break missingId;
      }

      id = R.id.img_main_search;
      AppCompatImageView searchIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_main_search);
      if (searchIcon == null) {
        break missingId;
      }

      // The root cast comes last, after all six lookups. A root of another type fails with
      // ClassCastException rather than the missing-id exception.
      return new GenreBinding((ConstraintLayout) view, genreList, refreshLayout, stateLayout, topList, searchIcon);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
