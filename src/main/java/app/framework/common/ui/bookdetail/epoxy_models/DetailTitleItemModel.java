/*
 * Describes one full-width row of the book detail list that shows a title in a DetailTitleItem
 * built in code, for an Epoxy controller. A caller sets the title, may pick an id, and adds the
 * model with addTo, which refuses a model whose title was never set. Epoxy then calls buildView,
 * the bind hooks and one of the two bind methods. The assignedAttributes bit and the title field
 * are the shared state: the setter marks them, addTo checks them, equals and hashCode compare them
 * and reset clears them. Both bind paths put the title on the view through bindTitle.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import org.jetbrains.annotations.NotNull;
import util.HashCodes;

public final class DetailTitleItemModel extends EpoxyModel implements GeneratedModel<DetailTitleItem> {
    @NotNull
    public String title;
    // Bit 0 marks that the required title has been set.
    public final BitSet assignedAttributes = new BitSet(1);

    // Called before binding.
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, DetailTitleItem object, int position) {
        // Guards against a title set after addTo, since the bound state must match what the
        // controller saw when the model was added.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after adding, so a model whose title was never set, including one that was
        // reset, makes this call throw.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for title");
        }
    }

    // Called after binding.
    @Override
    public final void handlePostBind(DetailTitleItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void bind(Object object) {
        DetailTitleItem view = (DetailTitleItem) object;
        super.bind(view);
        // Full bind pushes the title every time, without comparing it against what the view showed
        // before.
        view.bindTitle(title);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new DetailTitleItem(parent.getContext());
        // Width fills the parent and height follows the content, which matches getSpanSize taking
        // the whole row.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailTitleItemModel withDefaultId() {
        // Fixed string id, so every model built through withDefaultId shares the same id.
        super.id("detailTitleItem 2");
        return this;
    }

    public final DetailTitleItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public final DetailTitleItemModel title(@NotNull String title) {
        // Rejected at runtime too, because the NotNull annotation by itself does not stop a caller
        // from passing null.
        if (title == null) {
            throw new IllegalArgumentException("title cannot be null");
        }
        // Marks the title as given and calls onMutation before storing it, so Epoxy can notice a
        // change to a model already added to a controller.
        assignedAttributes.set(0);
        onMutation();
        this.title = title;
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DetailTitleItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DetailTitleItemModel that = (DetailTitleItemModel) o;
        String title = this.title;
        String otherTitle = that.title;
        // Null-safe comparison: two null titles are equal, and a null title never equals a
        // non-null one.
        if (title != null ? !title.equals(otherTitle) : otherTitle != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        // Views come from buildView, so there is no layout resource to return.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every column of a grid, so with totalSpanCount 3 this returns 3 at any position.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Mixes the base model's hash with fixed values, then adds the title's hash, or 0 for
        // null, so models that compare equal also hash equal.
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        String title = this.title;
        return result + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (DetailTitleItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (DetailTitleItem) object);
    }

    @Override
    public final EpoxyModel reset() {
        // Clears the required bit first, so a reused model must get a new title before addTo
        // passes again.
        assignedAttributes.clear();
        title = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        return "DetailTitleItemModel_{title_String=" + title + "}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        // The cast throws ClassCastException for any view that is not a DetailTitleItem.
        super.unbind((DetailTitleItem) object);
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final void bind(Object object, EpoxyModel previouslyBoundModel) {
        DetailTitleItem view = (DetailTitleItem) object;
        // With no previous DetailTitleItemModel there is nothing to compare against, so the title
        // is always pushed.
        if (!(previouslyBoundModel instanceof DetailTitleItemModel)) {
            super.bind(view);
            view.bindTitle(this.title);
        } else {
            DetailTitleItemModel that = (DetailTitleItemModel) previouslyBoundModel;
            super.bind(view);
            String title = this.title;
            String otherTitle = that.title;
            // Calls bindTitle only when the title differs, so previous "A" and new "A" skip the
            // call, while previous null and new "B" make it.
            if (title != null ? !title.equals(otherTitle) : otherTitle != null) {
                view.bindTitle(this.title);
            }
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
