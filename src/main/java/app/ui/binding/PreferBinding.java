/*
 * Binds a CoordinatorLayout screen that holds a RecyclerView list, a StatusLayout, a Toolbar and
 * an AppBarLayout. bind checks four child IDs in a fixed order and keeps three of them plus the
 * cast root. It throws a NullPointerException naming the first ID that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PreferBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView prefersList;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  public PreferBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView prefersList,
      @NonNull StatusLayout statusLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.prefersList = prefersList;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so the exception after the labelled block names the lookup
    // that failed; the order of the checks decides which ID is reported when several are missing.
    int id;
    missingId: {
      id = R.id.rv_prefers_list;
      RecyclerView prefersList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_prefers_list);
      if (prefersList == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.status_layout);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_panel;
      // The top panel must exist but is not stored, so a layout without it still fails to bind.
      @SuppressWarnings("unused")
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.top_panel);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all four lookups succeed.
      return new PreferBinding((CoordinatorLayout) rootView, prefersList, statusLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
