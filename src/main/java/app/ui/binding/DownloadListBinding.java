/*
 * Binds a list screen rooted at a CoordinatorLayout: bind finds nine children by id in a fixed
 * order, keeps eight of them, and builds the binding only after every lookup succeeds. The first
 * lookup that returns null breaks out of the labelled block. The id recorded just before that
 * lookup is turned into a resource name for the NullPointerException message, so a missing
 * task_delete gives a message ending in id/task_delete. getRoot returns the same CoordinatorLayout
 * that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DownloadListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatCheckBox deleteCheckBox;

  @NonNull
  public final RecyclerView downloadList;

  @NonNull
  public final StatusLayout downloadListState;

  @NonNull
  public final AppCompatCheckBox selectAllCheckBox;

  @NonNull
  public final FrameLayout selectAllGroup;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final FrameLayout taskDelete;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Parameter order differs from field order, and two FrameLayouts and two AppCompatCheckBoxes sit
   * side by side, so swapped arguments compile. bind passes select_all_group, task_delete,
   * download_delete_checkbox and select_all to selectAllGroup, taskDelete, deleteCheckBox and
   * selectAllCheckBox respectively.
   */
  public DownloadListBinding(@NonNull FrameLayout selectAllGroup, @NonNull FrameLayout taskDelete,
      @NonNull AppCompatCheckBox deleteCheckBox, @NonNull AppCompatCheckBox selectAllCheckBox,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull ConstraintLayout selectGroup,
      @NonNull CoordinatorLayout rootView, @NonNull RecyclerView downloadList,
      @NonNull StatusLayout downloadListState) {
    this.rootView = rootView;
    this.deleteCheckBox = deleteCheckBox;
    this.downloadList = downloadList;
    this.downloadListState = downloadListState;
    this.selectAllCheckBox = selectAllCheckBox;
    this.selectAllGroup = selectAllGroup;
    this.selectGroup = selectGroup;
    this.taskDelete = taskDelete;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.download_delete_checkbox;
      AppCompatCheckBox deleteCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.download_delete_checkbox);
      if (deleteCheckBox == null) {
        break missingId;
      }

      id = R.id.download_list;
      RecyclerView downloadList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.download_list);
      if (downloadList == null) {
        break missingId;
      }

      id = R.id.download_list_state;
      StatusLayout downloadListState = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.download_list_state);
      if (downloadListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAllCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.select_all);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.select_all_group);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.select_group);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.task_delete;
      FrameLayout taskDelete = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.task_delete);
      if (taskDelete == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar id comes from a library R class, not the app's own R. The view must exist for
      // bind to succeed, but it is not stored in the binding.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (appBar == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout only here, after all lookups. A root of another type
      // passes every lookup and then fails with ClassCastException rather than with the
      // missing-view error.
      return new DownloadListBinding(selectAllGroup, taskDelete,
          deleteCheckBox, selectAllCheckBox, toolbar, selectGroup, (CoordinatorLayout) rootView,
          downloadList, downloadListState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
