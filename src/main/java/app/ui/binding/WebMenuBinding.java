/*
 * Binds a menu panel rooted at a ConstraintLayout, with back, forward, refresh and report layouts,
 * each paired with a plain View stored as its top background. bind looks up fifteen children by id
 * and keeps thirteen; icon and title, whose ids come from another package's R class, are only
 * checked. The four top background views and secondLine are fetched without a cast, so any view
 * class is accepted for them, while the others must match their declared types. The first absent
 * id is reported in a NullPointerException and nothing is constructed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class WebMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final View backTopBg;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final FrameLayout externalView;

  @NonNull
  public final ConstraintLayout forwardLayout;

  @NonNull
  public final View forwardTopBg;

  @NonNull
  public final ConstraintLayout refreshLayout;

  @NonNull
  public final View refreshTopBg;

  @NonNull
  public final ConstraintLayout reportLayout;

  @NonNull
  public final View reportTopBg;

  @NonNull
  public final View secondLine;

  @NonNull
  public final TextView webMenuTitle;

  /**
   * Several parameters share a type: four ConstraintLayout rows besides the root, and five plain
   * Views. bind passes them by position, so a reordering here must be mirrored there or views will
   * land in the wrong fields.
   */
  public WebMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout backLayout,
      @NonNull View backTopBg, @NonNull ImageView closeButton, @NonNull RecyclerView menuList,
      @NonNull FrameLayout externalView, @NonNull ConstraintLayout forwardLayout,
      @NonNull View forwardTopBg, @NonNull ConstraintLayout refreshLayout,
      @NonNull View refreshTopBg, @NonNull ConstraintLayout reportLayout,
      @NonNull View reportTopBg, @NonNull View secondLine, @NonNull TextView webMenuTitle) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.backTopBg = backTopBg;
    this.closeButton = closeButton;
    this.menuList = menuList;
    this.externalView = externalView;
    this.forwardLayout = forwardLayout;
    this.forwardTopBg = forwardTopBg;
    this.refreshLayout = refreshLayout;
    this.refreshTopBg = refreshTopBg;
    this.reportLayout = reportLayout;
    this.reportTopBg = reportTopBg;
    this.secondLine = secondLine;
    this.webMenuTitle = webMenuTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // With fifteen ids, the exception names only the first missing one in this order; for example,
    // if both report and web_menu_title are absent, the message names report.
    missingId: {
      id = R.id.back;
      ConstraintLayout backLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_top_bg;
      // No cast is applied here, so any view class under back_top_bg passes and only null stops
      // binding.
      View backTopBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.external_menu_list;
      RecyclerView menuList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.external_view;
      FrameLayout externalView = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (externalView == null) {
        break missingId;
      }

      id = R.id.forward;
      ConstraintLayout forwardLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.forward_top_bg;
      View forwardTopBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (forwardTopBg == null) {
        break missingId;
      }

      // icon and the later title resolve through another package's R class, so the layout must
      // reuse those ids; both are cast and then discarded.
      id = com.appsflyer.R.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.refresh;
      ConstraintLayout refreshLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_top_bg;
      View refreshTopBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshTopBg == null) {
        break missingId;
      }

      id = R.id.report;
      ConstraintLayout reportLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.report_top_bg;
      View reportTopBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportTopBg == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // web_menu_title is checked after the other package's title id; both must exist, and only
      // this one is stored.
      id = R.id.web_menu_title;
      TextView webMenuTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webMenuTitle == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's fourteen parameters; the root must be a
      // ConstraintLayout or the cast throws.
      return new WebMenuBinding((ConstraintLayout) rootView, backLayout, backTopBg, closeButton,
          menuList, externalView, forwardLayout, forwardTopBg, refreshLayout, refreshTopBg,
          reportLayout, reportTopBg, secondLine, webMenuTitle);
    }
    // getResourceName gives the package-qualified name of the absent id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
