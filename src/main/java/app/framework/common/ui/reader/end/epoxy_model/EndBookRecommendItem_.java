package app.framework.common.ui.reader.end.epoxy_model;

import util.HashCodes;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import app.model.EndPageBook;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.fingerread.app.R;

/**
 * Epoxy list model for a recommended book, shown with the end_book_recommend_layout, whose single
 * field is an EndPageBook for the superclass to bind. The book is set through its setter, the
 * model gets a fixed id and is added to a controller, and the book must not change after that.
 * equals and hashCode use the book plus the base model state, which the bind hooks rely on to
 * notice late changes.
 */
public class EndBookRecommendItem_ extends EndBookRecommendItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * onMutation comes before the write so a change to a model already in a controller can be
     * flagged; null is accepted.
     */
    public final EndBookRecommendItem_ book(EndPageBook endPageBook) {
        onMutation();
        this.book = endPageBook;
        return this;
    }

    /**
     * The fixed string gives every instance the same id, so one controller build cannot tell two
     * of these apart.
     */
    public final EndBookRecommendItem_ setDefaultId() {
        super.id("endBookRecommendItem");
        return this;
    }

    /**
     * Reports a change made between adding and binding, using the state recorded when the model
     * was added and the adapter position i.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Runs after the bind for changes made during the bind call.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Adds the model to the controller first, then registers it for the debug checks run by the
     * bind hooks.
     */
    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    /**
     * A different book, by EndPageBook.equals, makes the model unequal, and Epoxy then rebinds the
     * row; two null books count as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndBookRecommendItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        EndBookRecommendItem_ endBookRecommendItem_ = (EndBookRecommendItem_) obj;
        EndPageBook endPageBook = this.book;
        EndPageBook otherBook = endBookRecommendItem_.book;
        if (endPageBook != null ? !endPageBook.equals(otherBook) : otherBook != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.end_book_recommend_layout;
    }

    /**
     * The book hash is added to the combined base with no final multiply, so a base of 7 and a
     * book hash of 4 give 11; null adds 0 and overflow wraps.
     */
    @Override
    public final int hashCode() {
        int hashCode = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        EndPageBook endPageBook = this.book;
        return hashCode + (endPageBook != null ? endPageBook.hashCode() : 0);
    }

    /**
     * These chaining overrides return EpoxyModel, not EndBookRecommendItem_, so book(...) after
     * them needs a cast.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, ViewBindingHolder viewBindingHolder) {
        super.onVisibilityChanged(f, f2, i, i2, viewBindingHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, ViewBindingHolder viewBindingHolder) {
        super.onVisibilityStateChanged(i, viewBindingHolder);
    }

    /**
     * The book is cleared before super.reset so a reused instance shows nothing from earlier use.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        this.book = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Prints the book through its own toString, or null if none is set.
     */
    @Override
    public final String toString() {
        return "EndBookRecommendItem_{book=" + this.book + "}" + super.toString();
    }

    @Override
    public final void unbind(ViewBindingHolder viewBindingHolder) {
        super.unbind(viewBindingHolder);
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(Number... numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel<ViewBindingHolder> id(CharSequence charSequence, CharSequence... charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }
}
