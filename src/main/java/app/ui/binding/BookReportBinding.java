/*
 * Wraps an already-inflated report layout whose root is a NestedScrollView and gives typed access
 * to its close icon, dynamic item container and content area. bind() looks up each required child
 * by id in a fixed order. At the first one not found it stops and throws with that id's resource
 * name, and it builds the binding only when every lookup succeeds. The constructor only stores the
 * references it is given, so a direct caller must pass views from the same hierarchy.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookReportBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView bookReportClose;

  @NonNull
  public final LinearLayoutCompat dynamicItem;

  @NonNull
  public final ConstraintLayout reportContent;

  public BookReportBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView bookReportClose, @NonNull LinearLayoutCompat dynamicItem,
      @NonNull ConstraintLayout reportContent) {
    this.rootView = rootView;
    this.bookReportClose = bookReportClose;
    this.dynamicItem = dynamicItem;
    this.reportContent = reportContent;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookReportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing; for example, if the close icon and the title are found but dynamic_item is not, the
    // message names dynamic_item.
    int id;
    missingId: {
      id = R.id.book_report_close;
      AppCompatImageView bookReportClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookReportClose == null) {
        break missingId;
      }

      // The title is checked for presence only: it is not stored, yet its absence still makes the
      // bind fail.
      id = R.id.book_report_title;
      AppCompatTextView bookReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookReportTitle == null) {
        break missingId;
      }

      id = R.id.dynamic_item;
      LinearLayoutCompat dynamicItem = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (dynamicItem == null) {
        break missingId;
      }

      id = R.id.report_content;
      ConstraintLayout reportContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.report_content_desc;
      AppCompatTextView reportContentDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportContentDesc == null) {
        break missingId;
      }

      id = R.id.report_content_title;
      AppCompatTextView reportContentTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reportContentTitle == null) {
        break missingId;
      }

      // All child lookups have passed at this point, so the root cast is the last thing that can
      // fail; it throws ClassCastException if the root is not a NestedScrollView.
      return new BookReportBinding((NestedScrollView) rootView, bookReportClose, dynamicItem,
          reportContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
