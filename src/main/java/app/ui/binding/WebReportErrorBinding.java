/*
 * Binds the web report-error layout under a ConstraintLayout root. bind checks eight children in
 * order and keeps six of them; the report_input container and a title text view must exist but are
 * not stored. The first child not found stops the walk and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the report-error layout. Field names differ from the view IDs: reportErrorCount is
 * report_error_edit_count; reportErrorEditInput, webReportErrorCb and webReportScreenshot follow
 * their IDs.
 */
public final class WebReportErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from report_close; it is an ImageView, so click handling attaches to the image
     * itself.
     */
    @NonNull
    public final ImageView reportClose;

    @NonNull
    public final TextView reportErrorCount;

    @NonNull
    public final AppCompatEditText reportErrorEditInput;

    /**
     * Filled from the submit ID, a TextView used as the submit control.
     */
    @NonNull
    public final TextView submit;

    @NonNull
    public final CheckBox webReportErrorCb;

    @NonNull
    public final ImageView webReportScreenshot;

    /**
     * errorCheckBox fills webReportErrorCb and screenshot fills webReportScreenshot; bind passes
     * values in the declared order, so pairing is by position.
     */
    public WebReportErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView reportClose, @NonNull TextView reportErrorEditCount,
            @NonNull AppCompatEditText reportErrorEditInput, @NonNull TextView submit,
            @NonNull CheckBox errorCheckBox, @NonNull ImageView screenshot) {
        this.rootView = rootView;
        this.reportClose = reportClose;
        this.reportErrorCount = reportErrorEditCount;
        this.reportErrorEditInput = reportErrorEditInput;
        this.submit = submit;
        this.webReportErrorCb = errorCheckBox;
        this.webReportScreenshot = screenshot;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WebReportErrorBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.report_close;
            ImageView reportClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (reportClose == null) {
                break missingId;
            }

            id = R.id.report_error_edit_count;
            TextView reportErrorEditCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (reportErrorEditCount == null) {
                break missingId;
            }

            id = R.id.report_error_edit_input;
            AppCompatEditText reportErrorEditInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (reportErrorEditInput == null) {
                break missingId;
            }

            // The container is checked for presence only; no field keeps it.
            id = R.id.report_input;
            ConstraintLayout reportInput = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (reportInput == null) {
                break missingId;
            }

            id = R.id.submit;
            TextView submit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            // The title ID comes from another package's R class; the view is required but dropped
            // after this check.
            id = com.appsflyer.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.web_report_error_cb;
            CheckBox webReportErrorCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (webReportErrorCb == null) {
                break missingId;
            }

            id = R.id.web_report_screenshot;
            ImageView webReportScreenshot = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (webReportScreenshot == null) {
                break missingId;
            }

            // The root is cast after all eight lookups, and two of the eight found views are left
            // out here.
            return new WebReportErrorBinding((ConstraintLayout) rootView, reportClose,
                    reportErrorEditCount, reportErrorEditInput, submit, webReportErrorCb,
                    webReportScreenshot);
        }
        // If web_report_error_cb were missing, say, every earlier lookup passed, id holds that ID,
        // and the screenshot lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
