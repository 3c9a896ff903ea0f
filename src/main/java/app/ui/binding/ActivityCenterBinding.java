/*
 * Holds direct references to the views of the activity list screen so callers can use them without
 * repeated lookups. The static bind method looks up each required child under a given root view in
 * a fixed order and stops at the first one that is absent. It then either builds the binding from
 * the found views or throws a NullPointerException naming the missing id. The constructor only
 * stores the references, and getRoot hands the root back for the caller to show.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 活动页面。 */
public final class ActivityCenterBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout root;

  /** 活动列表。 */
  @NonNull
  public final RecyclerView list;

  /** 下拉刷新。 */
  @NonNull
  public final SwipeRefreshLayout refresh;

  /** 状态布局。 */
  @NonNull
  public final StatusLayout status;

  /** 工具栏。 */
  @NonNull
  public final Toolbar toolbar;

  public ActivityCenterBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh, @NonNull StatusLayout status, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.list = list;
    this.refresh = refresh;
    this.status = status;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break out of this block leaves id holding
    // the view that was not found; reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.actcenter_list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.actcenter_list);
      if (list == null) {
        break missingId;
      }

      id = R.id.actcenter_refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.actcenter_refresh);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.actcenter_status;
      StatusLayout status = (StatusLayout) ViewBindings.findChildViewById(rootView, R.id.actcenter_status);
      if (status == null) {
        break missingId;
      }

      // The setting_root coordinator, like the top panel after the toolbar, must exist for bind to
      // succeed, but no field keeps it.
      id = R.id.setting_root;
      CoordinatorLayout settingRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.setting_root);
      if (settingRoot == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, com.appsflyer.R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child lookup has passed, so a root of the wrong
      // type fails with ClassCastException rather than the missing-view message.
      return new ActivityCenterBinding((FrameLayout) rootView, list, refresh, status, toolbar);
    }
    // Example: if actcenter_refresh is absent, id still holds that id here, and the message ends
    // with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
