/*
 * Binds a tag list screen in a CoordinatorLayout: a filter group with a search filter text, a
 * toolbar, and an Epoxy list inside a SwipeRefreshLayout with a status layout. It is the only
 * binding here with an inflate method. inflate builds the tag_list layout, optionally adds it to a
 * parent, and hands the root to bind. bind checks seven ids and builds the binding from six of
 * them plus the cast root, throwing NullPointerException for the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.widgets.StatusLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.fingerread.app.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TagListBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final LinearLayoutCompat filterGroup;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView searchFilter;
    @NonNull
    public final StatusLayout statusLayout;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter order differs from the field order: filter, group, toolbar, root, refresh,
     * status, list. bind must pass arguments in exactly this order.
     */
    public TagListBinding(@NonNull AppCompatTextView searchFilter
                           , @NonNull LinearLayoutCompat filterGroup
                           , @NonNull Toolbar toolbar
                           , @NonNull CoordinatorLayout rootView
                           , @NonNull SwipeRefreshLayout refreshLayout
                           , @NonNull StatusLayout statusLayout
                           , @NonNull EpoxyRecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.filterGroup = filterGroup;
        this.recyclerView = recyclerView;
        this.searchFilter = searchFilter;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params for the root
        // without attaching it. The returned view is therefore the inflated root, not the parent.
        View root = inflater.inflate(R.layout.tag_list, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If an id is missing, the exception is thrown while the root
        // is already added to parent.
        return bind(root);
    }

    @NonNull
    public static TagListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run filter group, recycler view, search filter, status layout, refresh, toolbar,
        // app bar. With the list and toolbar both missing, recycler_view is named.
        missingId: {
            id = R.id.filter_group;
            LinearLayoutCompat filterGroup = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_filter;
            AppCompatTextView searchFilter = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (searchFilter == null) {
                break missingId;
            }

            id = R.id.status_layout;
            StatusLayout statusLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.tag_list_refresh;
            SwipeRefreshLayout tagListRefresh = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tagListRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The app bar is the last check, so its id is named only when all six views before it
            // were found.
            id = com.appsflyer.R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            // Arguments follow the constructor's order rather than the lookup order. The
            // CoordinatorLayout cast is the fourth argument.
            return new TagListBinding(searchFilter
                    , filterGroup
                    , toolbar
                    , (CoordinatorLayout) rootView
                    , tagListRefresh
                    , statusLayout
                    , recyclerView);
        }
        // Reached only by a break, with id set to the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
