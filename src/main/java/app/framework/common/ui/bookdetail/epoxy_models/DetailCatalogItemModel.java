/*
 * Describes one full-width catalog row for a book-detail Epoxy list. The controller must call
 * setBook before adding the model, and may also call setListener with a no-argument callback.
 * Epoxy creates a DetailCatalogItem in code, bind copies the book and callback onto it, and
 * handlePostBind then calls updateContent so the view refreshes from the book just assigned.
 * Equality uses Book.equals for the book but only null-ness for the listener; the bind overload
 * that takes a previous model reuses that rule to skip writes. unbind drops the callback when the
 * view leaves the list.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.Book;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.HashCodes;

public final class DetailCatalogItemModel extends EpoxyModel<DetailCatalogItem> implements GeneratedModel<DetailCatalogItem> {
    /**
     * Bit 0 marks that setBook ran. It is the only bit read, and addTo reads it.
     */
    public final BitSet assignedFlags = new BitSet(2);
    /**
     * Optional click callback; it may stay null.
     */
    public Function0<Unit> listener = null;

    @NonNull
    public Book book;

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, DetailCatalogItem object, int position) {
        // Epoxy raises an error here if a setter was called after addTo changed the state it
        // recorded.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        // Stops a model without a book from reaching bind, where the view would otherwise receive
        // null.
        if (!assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public final void handlePostBind(DetailCatalogItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Ordered after bind so updateContent sees the book assigned in this pass.
        object.updateContent();
    }

    @Override
    public final void bind(DetailCatalogItem catalogItem) {
        super.bind(catalogItem);
        // Only stores the reference; the content is refreshed in handlePostBind.
        catalogItem.book = book;
        catalogItem.setListener(listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new DetailCatalogItem(parent.getContext());
        // The row fills the parent's width and wraps its content vertically.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailCatalogItemModel setBook(@NonNull Book book) {
        assignedFlags.set(0);
        // onMutation runs before the assignment so Epoxy can refuse changes to a model that is
        // already committed to a list.
        onMutation();
        this.book = book;
        return this;
    }

    public final DetailCatalogItemModel setDefaultId() {
        // Each model using this default gets the id "detailCatalogItem", so only one such row fits
        // in a list unless other ids are set.
        super.id("detailCatalogItem");
        return this;
    }

    public final DetailCatalogItemModel setListener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final DetailCatalogItemModel setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DetailCatalogItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DetailCatalogItemModel that = (DetailCatalogItemModel) o;
        // Book.equals decides; two null books count as equal.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            return false;
        }
        // Different non-null listeners still compare equal, so swapping the lambda alone does not
        // mark the row as changed.
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        // Layout resources are not used because buildView creates the view.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns every span; in a grid of 4 the row uses 4.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Starts from the base model's hash, then folds in the book and the listener flag.
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        result = result + (book != null ? book.hashCode() : 0);
        // A non-null listener adds 1 and a null one adds 0, consistent with equals.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, DetailCatalogItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, DetailCatalogItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> reset() {
        // After reset, setBook has to be called again or the next addTo throws.
        assignedFlags.clear();
        book = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        // The listener is left out of the text; only the book and the base model's fields appear.
        return "DetailCatalogItemModel_{"
                + "book_Book=" + book
                + "}" + super.toString();
    }

    @Override
    public final void unbind(DetailCatalogItem object) {
        super.unbind(object);
        // Clears the callback so a recycled view no longer points at this model's listener.
        object.setListener(null);
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final void bind(DetailCatalogItem catalogItem, EpoxyModel<?> _previousModel) {
        // With no comparable previous model, every field is written, as in
        // bind(DetailCatalogItem).
        if (!(_previousModel instanceof DetailCatalogItemModel)) {
            super.bind(catalogItem);
            catalogItem.book = book;
            catalogItem.setListener(listener);
            return;
        }
        DetailCatalogItemModel that = (DetailCatalogItemModel) _previousModel;
        super.bind(catalogItem);
        // Example: if the previous and new books are equal, the assignment is skipped and the view
        // keeps its book reference.
        if (book != null ? !book.equals(that.book) : that.book != null) {
            catalogItem.book = book;
        }
        // The view's listener changes only when one side is null and the other is not.
        if ((listener == null) != (that.listener == null)) {
            catalogItem.setListener(listener);
        }
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> id(CharSequence key1, CharSequence... keys2) {
        super.id(key1, keys2);
        return this;
    }

    @Override
    public final EpoxyModel<DetailCatalogItem> id(CharSequence key1, long key2) {
        super.id(key1, key2);
        return this;
    }
}
