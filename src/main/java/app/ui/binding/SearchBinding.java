/*
 * Gives typed access to the search page views inside a NestedScrollView root, covering the history
 * and hot keyword sections and a recommendation list. bind finds each view by id in turn and
 * leaves through one error path at the first absent id. Otherwise it hands all the views it found
 * to the constructor in field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.fingerread.app.R;

import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.FlowLayout;

public final class SearchBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final RecyclerView recommendList;

    @NonNull
    public final AppCompatImageView clearAll;

    @NonNull
    public final FlowLayout historyContainer;

    @NonNull
    public final TextView historyTitle;

    @NonNull
    public final FlowLayout hotContainer;

    @NonNull
    public final TextView hotTitle;

    @NonNull
    public final TextView recommendTitle;

    /**
     * Arguments are stored as given, in the same order as the fields; no null checks happen here,
     * so only bind enforces that every view exists.
     */
    public SearchBinding(@NonNull final NestedScrollView root, @NonNull final RecyclerView recommendList,
            @NonNull final AppCompatImageView clearAll, @NonNull final FlowLayout historyContainer,
            @NonNull final TextView historyTitle, @NonNull final FlowLayout hotContainer,
            @NonNull final TextView hotTitle, @NonNull final TextView recommendTitle) {
        this.root = root;
        this.recommendList = recommendList;
        this.clearAll = clearAll;
        this.historyContainer = historyContainer;
        this.historyTitle = historyTitle;
        this.hotContainer = hotContainer;
        this.hotTitle = hotTitle;
        this.recommendTitle = recommendTitle;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static SearchBinding bind(@NonNull View rootView) {
        // Assigned ahead of each lookup, so a break leaves it pointing at the view that failed.
        int id;
        missingId:
        {
            id = R.id.search_hint_recommend_list;
            RecyclerView recommendList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recommendList == null) {
                break missingId;
            }

            // The clear-all control is an image view; a view of a different class under this id
            // fails the cast with ClassCastException.
            id = R.id.search_history_clear_all;
            AppCompatImageView clearAll = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (clearAll == null) {
                break missingId;
            }

            id = R.id.search_history_container;
            // FlowLayout here is the class imported from its own widget package, so a layout
            // placing a different FlowLayout class under this id fails the cast.
            FlowLayout historyContainer = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (historyContainer == null) {
                break missingId;
            }

            id = R.id.search_history_title;
            TextView historyTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (historyTitle == null) {
                break missingId;
            }

            id = R.id.search_hot_container;
            FlowLayout hotContainer = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hotContainer == null) {
                break missingId;
            }

            id = R.id.search_hot_title;
            TextView hotTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (hotTitle == null) {
                break missingId;
            }

            id = R.id.search_recommend_title;
            TextView recommendTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recommendTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the root must be a NestedScrollView,
            // or this cast throws.
            return new SearchBinding((NestedScrollView) rootView, recommendList, clearAll, historyContainer,
                    historyTitle, hotContainer, hotTitle, recommendTitle);
        }
        // Example: with search_hot_title absent, the first five lookups pass, id remains at
        // search_hot_title, and the thrown message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
