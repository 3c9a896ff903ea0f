/*
 * Binds a subscription-record screen rooted at a CoordinatorLayout: a toolbar, a swipe-refresh
 * wrapper, a RecyclerView list and a status layout. inflate builds the view from
 * subscribe_record_frag and passes it straight to bind. bind resolves the children by id in a
 * fixed order and returns the binding only when all of them are present; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.framework.common.widgets.StatusLayout;

import com.fingerread.app.R;

public final class SubscribeRecordBinding implements androidx.viewbinding.ViewBinding {
    /** 根节点 */
    @NonNull
    public final CoordinatorLayout rootLayout;

    /** 列表 */
    @NonNull
    public final RecyclerView recordList;

    /** 刷新 */
    @NonNull
    public final ScrollChildSwipeRefreshLayout refreshLayout;

    /** 状态布局 */
    @NonNull
    public final StatusLayout statusLayout;

    /** 标题 */
    @NonNull
    public final Toolbar toolbar;


    /**
     * The toolbar parameter comes first, ahead of the root, unlike the field order, and bind
     * passes its arguments in this order.
     */
    public SubscribeRecordBinding(@NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootLayout, @NonNull RecyclerView recordList, @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull StatusLayout statusLayout) {
        this.rootLayout = rootLayout;
        this.recordList = recordList;
        this.refreshLayout = refreshLayout;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the view is not added to parent; parent only supplies layout
        // params and may be null.
        return bind(inflater.inflate(R.layout.subscribe_record_frag, parent, false));
    }

    @NonNull
    public static SubscribeRecordBinding bind(@NonNull View rootView) {
        // appbar is checked only for presence and is not stored, but it must exist for bind to
        // succeed.
        int id = R.id.appbar;
        if (androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.record_list_view;
            final RecyclerView recordList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recordList != null) {
                id = R.id.record_refresh;
                final ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    id = R.id.sub_page_state;
                    final StatusLayout statusLayout = (StatusLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (statusLayout != null) {
                        id = R.id.toolbar;
                        final Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            // The root cast to CoordinatorLayout comes after all five lookups.
                            return new SubscribeRecordBinding(toolbar, (CoordinatorLayout) rootView, recordList, refreshLayout, statusLayout);
                        }
                    }
                }
            }
        }
        // If record_refresh is missing, id was last set to record_refresh, so its resource name
        // ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
