/*
 * Binds a rating dialog layout: a ScoreView plus cancel and submit text views under a
 * ConstraintLayout root. bind checks five ids in alphabetical order and also requires the content
 * and title texts to exist. It keeps three of the found views, and a missing one ends in a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.ui.bookdetail.ScoreView;

import com.fingerread.app.R;

public final class RateBookBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Filled from the view with id book_score.
     */
    @NonNull
    public final ScoreView scoreView;
    /**
     * cancelButton and submitButton are text views bound from rate_cancel and rate_submit. Both
     * are AppCompatTextView, so swapping their arguments would compile unnoticed.
     */
    @NonNull
    public final AppCompatTextView cancelButton;
    @NonNull
    public final AppCompatTextView submitButton;

    public RateBookBinding(@NonNull ConstraintLayout rootView
                            , @NonNull ScoreView scoreView
                            , @NonNull AppCompatTextView cancelButton
                            , @NonNull AppCompatTextView submitButton
    ) {
        this.rootView = rootView;
        this.scoreView = scoreView;
        this.cancelButton = cancelButton;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RateBookBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.book_score;
            ScoreView bookScore = (ScoreView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bookScore == null) {
                break missingId;
            }

            id = R.id.rate_cancel;
            AppCompatTextView rateCancel = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateCancel == null) {
                break missingId;
            }

            id = R.id.rate_content;
            AppCompatTextView rateContent = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateContent == null) {
                break missingId;
            }

            id = R.id.rate_submit;
            AppCompatTextView rateSubmit = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateSubmit == null) {
                break missingId;
            }

            id = R.id.rate_title;
            AppCompatTextView rateTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rateTitle == null) {
                break missingId;
            }

            // The arguments are the root, score, cancel and submit, in constructor order.
            // rate_content and rate_title only have to be present for this line to be reached.
            return new RateBookBinding((ConstraintLayout) rootView
                    , bookScore
                    , rateCancel
                    , rateSubmit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
