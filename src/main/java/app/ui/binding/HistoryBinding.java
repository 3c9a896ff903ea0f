/*
 * Inflates or binds the history screen, which is rooted at a CoordinatorLayout, and exposes its
 * list, list status view, toolbar and select-all and delete controls. Both inflate overloads end
 * in bind(). bind() checks each required id in turn and throws a NullPointerException naming the
 * first one that is missing. The one-argument inflate creates a detached view, while the
 * three-argument form can add the view to a parent after inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout historyDelete;

  @NonNull
  public final AppCompatCheckBox historyDeleteCb;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final StatusLayout historyListState;

  @NonNull
  public final AppCompatCheckBox selectAll;

  @NonNull
  public final FrameLayout selectAllGroup;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters do not follow the field order: the two FrameLayouts and the two checkboxes come
   * first and the root comes seventh, so callers must match this signature, as bind() does, rather
   * than the field list.
   */
  public HistoryBinding(@NonNull FrameLayout historyDelete, @NonNull FrameLayout selectAllGroup,
      @NonNull AppCompatCheckBox historyDeleteCb, @NonNull AppCompatCheckBox selectAll,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout selectGroup,
      @NonNull CoordinatorLayout rootView, @NonNull RecyclerView historyList,
      @NonNull StatusLayout historyListState) {
    this.rootView = rootView;
    this.historyDelete = historyDelete;
    this.historyDeleteCb = historyDeleteCb;
    this.historyList = historyList;
    this.historyListState = historyListState;
    this.selectAll = selectAll;
    this.selectAllGroup = selectAllGroup;
    this.selectGroup = selectGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view has no parent and gets no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without
    // attaching the view; attachment happens below only when asked. A true attachToParent
    // therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id still throws even though the root may already
    // be inside the parent.
    return bind(root);
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.history_delete;
      FrameLayout historyDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.history_delete_cb;
      AppCompatCheckBox historyDeleteCb = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (historyDeleteCb == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_state;
      StatusLayout historyListState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAll = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from another library's R class; its AppBarLayout must exist for bind to
      // succeed, but it is not stored.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The cast of the root to CoordinatorLayout happens only after all the lookups pass.
      return new HistoryBinding(historyDelete, selectAllGroup, historyDeleteCb, selectAll,
          toolbar, selectGroup, (CoordinatorLayout) rootView, historyList, historyListState);
    }
    // For example, if history_delete and history_delete_cb are found but history_list is not, id
    // still holds R.id.history_list and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
