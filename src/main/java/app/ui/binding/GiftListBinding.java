/*
 * Collects the typed views of a gift list screen, including a refreshable list and a success
 * overlay, under a CoordinatorLayout root. bind resolves them by id one after another and jumps to
 * a single error path at the first missing view. Only when every lookup succeeds does it construct
 * the binding. The constructor stores its arguments without checks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;

public final class GiftListBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final ScrollChildSwipeRefreshLayout refresh;

    @NonNull
    public final EpoxyRecyclerView recycler;

    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final FrameLayout successFrame;

    @NonNull
    public final AppCompatImageView successImage;

    @NonNull
    public final AppCompatTextView sendGift;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameters follow the field order and are stored as given, so the non-null contract on the
     * fields holds only when the arguments come from bind.
     */
    public GiftListBinding(@NonNull final CoordinatorLayout root,
            @NonNull final ScrollChildSwipeRefreshLayout refresh, @NonNull final EpoxyRecyclerView recycler,
            @NonNull final StatusLayout statusLayout, @NonNull final FrameLayout successFrame,
            @NonNull final AppCompatImageView successImage, @NonNull final AppCompatTextView sendGift,
            @NonNull final Toolbar toolbar) {
        this.root = root;
        this.refresh = refresh;
        this.recycler = recycler;
        this.statusLayout = statusLayout;
        this.successFrame = successFrame;
        this.successImage = successImage;
        this.sendGift = sendGift;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static GiftListBinding bind(@NonNull View rootView) {
        // Updated before each lookup; on a break it still names the view that failed, which the
        // error message then reports.
        int id;
        // Breaking out of this label skips the return and lands on the throw, so one error path
        // serves all lookups.
        missingId:
        {
            id = R.id.gift_list_refresh;
            ScrollChildSwipeRefreshLayout refresh = (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                    id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.gift_list_rv;
            // The recycler is looked up as an EpoxyRecyclerView, so a plain RecyclerView under
            // this id fails the cast with ClassCastException.
            EpoxyRecyclerView recycler = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.gift_list_state;
            StatusLayout statusLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            // A lookup depends on presence in the hierarchy, not on visibility, so a success frame
            // set to GONE still binds; only its absence from the layout fails here.
            id = R.id.gift_success_frame;
            FrameLayout successFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (successFrame == null) {
                break missingId;
            }

            id = R.id.gift_success_image;
            AppCompatImageView successImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (successImage == null) {
                break missingId;
            }

            id = R.id.send_gift;
            AppCompatTextView sendGift = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sendGift == null) {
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

            // Reached only when every lookup has found its view; the root cast throws
            // ClassCastException for a root of any other class.
            return new GiftListBinding((CoordinatorLayout) rootView, refresh, recycler, statusLayout, successFrame, successImage, sendGift, toolbar);
        }
        // Example: if send_gift is missing, id equals send_gift when the block is left, so the
        // exception text ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
