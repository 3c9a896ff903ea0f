/*
 * Holds typed references to the views of a report dialog whose root is a NestedScrollView, built
 * by the static bind method from a view tree that is already inflated. bind looks up eleven
 * children by resource id. It stops at the first one that is absent and throws with that id's
 * resource name; otherwise it casts the root and passes six views to the constructor. The title
 * and the five radio buttons are checked for presence but not kept, so a layout that lacks any of
 * them still fails to bind. Every field is final and set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookReportBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final RadioGroup typeGroup;

  @NonNull
  public final AppCompatTextView otherEmailText;

  @NonNull
  public final AppCompatTextView otherIssuesText;

  /**
   * Stores the views as given without checking them; bind is the path that ensures each one is
   * non-null and of the declared class before this runs.
   */
  public BookReportBinding2(@NonNull NestedScrollView rootView, @NonNull TextView reportButton,
      @NonNull AppCompatImageView closeButton, @NonNull RadioGroup typeGroup,
      @NonNull AppCompatTextView otherEmailText, @NonNull AppCompatTextView otherIssuesText) {
    this.rootView = rootView;
    this.reportButton = reportButton;
    this.closeButton = closeButton;
    this.typeGroup = typeGroup;
    this.otherEmailText = otherEmailText;
    this.otherIssuesText = otherIssuesText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookReportBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing breaks out with its id.
    int id;
    // The labelled block is left either by returning the finished binding or by break; only the
    // break path reaches the throw below, with id still holding the last id tried.
    missingId: {
      id = R.id.book_report_button;
      // Each cast throws ClassCastException if the view found under this id is of another class,
      // so a wrong widget type fails differently from a missing one.
      TextView reportButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.book_report_close;
      AppCompatImageView closeButton = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.book_report_title;
      // bookReportTitle is only a presence check; the reference is dropped once the lookup
      // succeeds.
      AppCompatTextView bookReportTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookReportTitle == null) {
        break missingId;
      }

      id = R.id.book_report_type;
      RadioGroup typeGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.book_report_type1;
      // The five radio buttons are looked up in id order and discarded, and only their enclosing
      // typeGroup is stored; if book_report_type3 is missing, id is left at that value and its
      // name appears in the exception.
      RadioButton bookReportType1 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookReportType1 == null) {
        break missingId;
      }

      id = R.id.book_report_type2;
      RadioButton bookReportType2 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookReportType2 == null) {
        break missingId;
      }

      id = R.id.book_report_type3;
      RadioButton bookReportType3 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookReportType3 == null) {
        break missingId;
      }

      id = R.id.book_report_type4;
      RadioButton bookReportType4 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookReportType4 == null) {
        break missingId;
      }

      id = R.id.book_report_type5;
      RadioButton bookReportType5 = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bookReportType5 == null) {
        break missingId;
      }

      id = R.id.report_dia_other_email;
      AppCompatTextView otherEmailText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherEmailText == null) {
        break missingId;
      }

      id = R.id.report_dia_other_issues;
      AppCompatTextView otherIssuesText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (otherIssuesText == null) {
        break missingId;
      }

      // The root cast assumes the passed view is a NestedScrollView; any other class fails here
      // with ClassCastException even after every child was found.
      return new BookReportBinding2((NestedScrollView) rootView, reportButton, closeButton,
          typeGroup, otherEmailText, otherIssuesText);
    }
    // getResourceName turns the int id into its package:type/name form, so the message names the
    // absent layout child rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
