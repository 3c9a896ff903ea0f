/*
 * Binds the comment-report dialog layout under a ConstraintLayout root. bind checks eight child
 * IDs in order: the title, close button, report button, four radio buttons and the radio group. It
 * keeps only the close button, the report button and the radio group; the title and the four radio
 * buttons must exist but are not stored. A missing child yields a NullPointerException with its
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

public final class CommentReportBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton btnClose;

    @NonNull
    public final AppCompatTextView btnReport;

    /**
     * The option buttons have no fields, so the chosen option is read through this group, for
     * example with getCheckedRadioButtonId.
     */
    @NonNull
    public final RadioGroup rgTypes;

    public CommentReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton btnClose, @NonNull AppCompatTextView btnReport,
            @NonNull RadioGroup rgTypes) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnReport = btnReport;
        this.rgTypes = rgTypes;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentReportBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Checked only to confirm the layout contains it; the reference is dropped.
            id = R.id.book_report_title;
            AppCompatTextView bookReportTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bookReportTitle == null) {
                break missingId;
            }

            id = R.id.btn_close;
            AppCompatImageButton btnClose = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_report;
            AppCompatTextView btnReport = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            // The four type buttons are checked in numeric order, so if type2 and type4 were both
            // absent, the error would name type2.
            id = R.id.comment_report_type1;
            RadioButton commentReportType1 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (commentReportType1 == null) {
                break missingId;
            }

            id = R.id.comment_report_type2;
            RadioButton commentReportType2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (commentReportType2 == null) {
                break missingId;
            }

            id = R.id.comment_report_type3;
            RadioButton commentReportType3 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (commentReportType3 == null) {
                break missingId;
            }

            id = R.id.comment_report_type4;
            RadioButton commentReportType4 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (commentReportType4 == null) {
                break missingId;
            }

            id = R.id.rg_types;
            RadioGroup rgTypes = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgTypes == null) {
                break missingId;
            }

            // Only three of the eight found views go into the holder; the cast to ConstraintLayout
            // happens here, after all lookups.
            return new CommentReportBinding((ConstraintLayout) rootView, btnClose, btnReport,
                    rgTypes);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
