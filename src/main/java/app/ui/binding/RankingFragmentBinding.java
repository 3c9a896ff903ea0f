/*
 * Binds a ranking screen laid out in a CoordinatorLayout. It covers an app bar with a toolbar, a
 * tab RecyclerView with its own status layout, a refreshable Epoxy list with a separate status
 * layout, and a divider view. bind looks up eight ids in order and passes every one of them, with
 * the cast root, to the constructor. The first id that yields no view ends the walk and is named
 * in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class RankingFragmentBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final EpoxyRecyclerView rankingList;
    @NonNull
    public final ScrollChildSwipeRefreshLayout refreshLayout;
    /**
     * Filled from ranking_fragment_state, one of the two StatusLayout fields. The other one,
     * tabState, comes from ranking_tab_state.
     */
    @NonNull
    public final StatusLayout stateLayout;
    @NonNull
    public final RecyclerView tabList;
    /**
     * Has the same type as stateLayout, so swapping their arguments would compile but bind each to
     * the other's view.
     */
    @NonNull
    public final StatusLayout tabState;
    /**
     * Typed as plain View, so any view class carrying ranking_top_line fits. bind applies no cast
     * to it.
     */
    @NonNull
    public final View topLine;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Parameter order matches the field order, and bind supplies the arguments in that same order.
     */
    public RankingFragmentBinding(@NonNull CoordinatorLayout rootView
                                   , @NonNull EpoxyRecyclerView rankingList
                                   , @NonNull ScrollChildSwipeRefreshLayout refreshLayout
                                   , @NonNull StatusLayout stateLayout
                                   , @NonNull RecyclerView tabList
                                   , @NonNull StatusLayout tabState
                                   , @NonNull View topLine
                                   , @NonNull Toolbar toolbar
                                   , @NonNull AppBarLayout appBar
    ) {
        this.rootView = rootView;
        this.rankingList = rankingList;
        this.refreshLayout = refreshLayout;
        this.stateLayout = stateLayout;
        this.tabList = tabList;
        this.tabState = tabState;
        this.topLine = topLine;
        this.toolbar = toolbar;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RankingFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookup order is list, refresh, state, tab list, tab state, top line, toolbar, app bar.
        // If both toolbar and app bar are missing, the message names toolbar.
        missingId: {
            id = R.id.ranking_fragment_list;
            EpoxyRecyclerView rankingFragmentList = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rankingFragmentList == null) {
                break missingId;
            }

            id = R.id.ranking_fragment_refresh;
            ScrollChildSwipeRefreshLayout rankingFragmentRefresh = (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                    id);
            if (rankingFragmentRefresh == null) {
                break missingId;
            }

            id = R.id.ranking_fragment_state;
            StatusLayout rankingFragmentState = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rankingFragmentState == null) {
                break missingId;
            }

            id = R.id.ranking_tab_list;
            RecyclerView rankingTabList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rankingTabList == null) {
                break missingId;
            }

            id = R.id.ranking_tab_state;
            StatusLayout rankingTabState = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rankingTabState == null) {
                break missingId;
            }

            id = R.id.ranking_top_line;
            // There is no cast here, so this lookup can fail only by returning null.
            View rankingTopLine = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rankingTopLine == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The app bar id comes from a different R class than the other ids. The view carrying
            // it must be an AppBarLayout, or the cast throws ClassCastException.
            id = com.appsflyer.R.id.topPanel;
            AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The CoordinatorLayout cast is applied only after all eight views were found.
            return new RankingFragmentBinding((CoordinatorLayout) rootView
                    , rankingFragmentList
                    , rankingFragmentRefresh
                    , rankingFragmentState
                    , rankingTabList
                    , rankingTabState
                    , rankingTopLine
                    , toolbar
                    , appBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
