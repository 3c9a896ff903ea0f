/*
 * Binds the views of a feed detail screen, whose root is a CoordinatorLayout, into one object with
 * typed fields. bind looks up each required view by id in a fixed order and throws on the first
 * absent one. Otherwise it passes the views it found to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class FeedDetailBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ScrollChildSwipeRefreshLayout refresh;

    @NonNull
    public final StatusLayout status;

    @NonNull
    public final AppCompatTextView submit;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Argument order differs from field order: submit and toolbar come first and the root third,
     * so code building an instance directly must follow this signature, not the field list.
     */
    public FeedDetailBinding(@NonNull final AppCompatTextView submit, @NonNull final Toolbar toolbar,
            @NonNull final CoordinatorLayout root, @NonNull final RecyclerView list,
            @NonNull final ScrollChildSwipeRefreshLayout refresh, @NonNull final StatusLayout status) {
        this.root = root;
        this.list = list;
        this.refresh = refresh;
        this.status = status;
        this.submit = submit;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FeedDetailBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        missingId:
        {
            id = R.id.feed_detail_list;
            RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.feed_detail_refresh;
            // A child of another type under this id throws ClassCastException instead of reaching
            // the missing-view path.
            ScrollChildSwipeRefreshLayout refresh = (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                    id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.feed_detail_status;
            StatusLayout status = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.feed_reply_submit;
            AppCompatTextView submit = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.topPanel;
            AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // Every lookup must pass before this point; the root cast throws ClassCastException if
            // the layout's top view is not a CoordinatorLayout.
            return new FeedDetailBinding(submit, toolbar, (CoordinatorLayout) rootView, list, refresh, status);
        }
        // Example: with feed_reply_submit absent, the three earlier lookups succeed, id is left at
        // feed_reply_submit, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
