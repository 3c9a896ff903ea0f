/*
 * Holds typed references to the views of the feedback screen, collected from an inflated view tree
 * whose root must be a CoordinatorLayout. bind looks up five children by ID in order and throws a
 * NullPointerException naming the first missing one; four of them plus the root are kept by the
 * constructor in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * <p>
 * 意见反馈
 * <p>
 *
 */
public final class FeedbackBinding implements ViewBinding {
    /**
     * The view given to bind, cast to CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout root;
    /**
     * Filled from R.id.container.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView feedbackAction;
    @NonNull
    public final TextView feedbackActionMine;

    /**
     * Filled from R.id.toolbar, cast to the AppCompat Toolbar class.
     */
    @NonNull
    public final Toolbar toolbar;

    public FeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
                           @NonNull TextView feedbackAction, @NonNull TextView feedbackActionMine,
                           @NonNull Toolbar toolbar) {
        this.root = rootView;
        this.container = container;

        this.feedbackAction = feedbackAction;
        this.feedbackActionMine = feedbackActionMine;

        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FeedbackBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the missing view.
        int id;
        missingId:
        {
            // Only checked for presence: no field keeps the app bar, yet its absence still makes
            // bind fail.
            id = R.id.appbar_layout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.feedback_action;
            TextView feedbackAction = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackAction == null) {
                break missingId;
            }

            id = R.id.feedback_action_mine;
            TextView feedbackActionMine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (feedbackActionMine == null) {
                break missingId;
            }


            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; a root that is not a CoordinatorLayout
            // throws ClassCastException here.
            return new FeedbackBinding((CoordinatorLayout) rootView, container,
                    feedbackAction, feedbackActionMine, toolbar);
        }
        // A missing toolbar gives a message ending in "id/toolbar", since getResourceName returns
        // package:type/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
