/*
 * Binds a ConstraintLayout root and two AppCompatTextViews, found under report_desc and
 * report_title, to typed fields. bind either finds both views or throws a NullPointerException
 * naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;

public final class ReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView reportDesc;

  @NonNull
  public final AppCompatTextView reportTitle;

  /**
   * Both parameters share a type, so reportDesc must come before reportTitle in every call. bind
   * keeps that order.
   */
  public ReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView reportDesc, @NonNull AppCompatTextView reportTitle) {
    this.rootView = rootView;
    this.reportDesc = reportDesc;
    this.reportTitle = reportTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_desc;
      AppCompatTextView reportDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.report_desc);
      if (reportDesc == null) {
        break missingId;
      }

      // This lookup runs only after report_desc is found, so when both views are missing the
      // message names report_desc.
      id = R.id.report_title;
      AppCompatTextView reportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.report_title);
      if (reportTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ReportBinding((ConstraintLayout) rootView, reportDesc, reportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
