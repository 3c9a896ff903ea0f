/*
 * Binds the feedback form: a character counter, a submit button, the content field, a selection
 * label and the radio group of feedback types, all under a NestedScrollView root. bind runs
 * through its required ids in a fixed order, including the max-count label, the title and each
 * type radio button, and throws a NullPointerException with the resource name of the first one it
 * cannot find. Only when every lookup passes does it cast the root and call the constructor, which
 * stores the kept views in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.fingerread.app.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/** 反馈页面。 */
public final class ReportIssueBinding implements ViewBinding {
  /**
   * Scroll container passed to bind; getRoot returns it.
   */
  @NonNull
  public final NestedScrollView root;

  /** 字数。 */
  @NonNull
  public final TextView count;

  /** 提交按钮。 */
  @NonNull
  public final Button submit;

  /** 反馈内容。 */
  @NonNull
  public final EditText reportIssueContent;

  /** 已选择反馈。 */
  @NonNull
  public final TextView selection;

  /** 反馈类型。 */
  @NonNull
  public final RadioGroup typeGroup;

  /**
   * The content parameter is stored in reportIssueContent; the other parameters match their field
   * names.
   */
  public ReportIssueBinding(@NonNull NestedScrollView root, @NonNull TextView count,
      @NonNull Button submit, @NonNull EditText content, @NonNull TextView selection,
      @NonNull RadioGroup typeGroup) {
    this.root = root;
    this.count = count;
    this.submit = submit;
    this.reportIssueContent = content;
    this.selection = selection;
    this.typeGroup = typeGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  /**
   * Eleven ids are required. Only count, submit, reportIssueContent, selection and typeGroup are kept, so the
   * other six only gate whether binding succeeds.
   */
  @NonNull
  public static ReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.edit_count;
      TextView count = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_count);
      if (count == null) {
        break missingId;
      }

      // The max-count label must be present for bind to succeed, though only the live count is
      // stored.
      id = R.id.edit_count_max;
      TextView countMax = (TextView) ViewBindings.findChildViewById(rootView, R.id.edit_count_max);
      if (countMax == null) {
        break missingId;
      }

      id = R.id.report_issue_button;
      Button submit = (Button) ViewBindings.findChildViewById(rootView, R.id.report_issue_button);
      if (submit == null) {
        break missingId;
      }

      id = R.id.report_issue_content;
      EditText content = (EditText) ViewBindings.findChildViewById(rootView, R.id.report_issue_content);
      if (content == null) {
        break missingId;
      }

      id = R.id.report_issue_selection;
      TextView selection = (TextView) ViewBindings.findChildViewById(rootView, R.id.report_issue_selection);
      if (selection == null) {
        break missingId;
      }

      id = R.id.report_issue_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.report_issue_title);
      if (title == null) {
        break missingId;
      }

      id = R.id.report_issue_type;
      RadioGroup typeGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.report_issue_type);
      if (typeGroup == null) {
        break missingId;
      }

      // The radio button ids checked are type_1, type_2, type_3, type_5 and type_6; no type_4 id
      // is looked up, so its presence does not affect binding.
      id = R.id.report_issue_type_1;
      MaterialRadioButton type1 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_1);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_2;
      MaterialRadioButton type2 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_2);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_3;
      MaterialRadioButton type3 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_3);
      if (type3 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_5;
      MaterialRadioButton type5 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_5);
      if (type5 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_6;
      MaterialRadioButton type6 = (MaterialRadioButton) ViewBindings.findChildViewById(rootView, R.id.report_issue_type_6);
      if (type6 == null) {
        break missingId;
      }

      // The NestedScrollView cast runs last, so a wrong root type surfaces only after every child
      // id is found.
      return new ReportIssueBinding((NestedScrollView) rootView, count, submit, content, selection,
          typeGroup);
    }
    // Example: if report_issue_type_3 is absent, all earlier lookups pass, id holds that id, and
    // the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
