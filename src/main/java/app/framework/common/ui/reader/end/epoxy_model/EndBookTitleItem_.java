package app.framework.common.ui.reader.end.epoxy_model;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.fingerread.app.R;

/**
 * Epoxy list model for the end_book_title_layout row. It holds no fields of its own, so equality,
 * hashing and the change checks all rest on the base model state alone, and it uses a fixed id.
 * Because it has no setters, the only way to change it once added is through the base methods such
 * as id, layout or show.
 */
public class EndBookTitleItem_ extends EndBookTitleItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * Compares the base state recorded when the model was added with the state now, and reports
     * position i if they differ before binding.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Same check after binding, for changes made during the bind call.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * The id is the fixed string "titleItem", so every instance given this id shares it and two of
     * them in one build cannot be told apart.
     */
    public final EndBookTitleItem_ setDefaultId() {
        super.id("titleItem");
        return this;
    }

    /**
     * Adds the model first, then registers it for the debug checks that the bind hooks run.
     */
    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    /**
     * With no subclass fields, two instances are equal exactly when super.equals holds for them.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndBookTitleItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.end_book_title_layout;
    }

    /**
     * Adding 0 at each step leaves the superclass hash times 31 four times, that is times 923521;
     * a super hash of 2 gives 1847042, and larger values wrap in int arithmetic.
     */
    @Override
    public final int hashCode() {
        return (((super.hashCode() * 31 + 0) * 31 + 0) * 31 + 0) * 31 + 0;
    }

    /**
     * These overrides return this typed as EpoxyModel; since the class has no typed setters,
     * nothing is lost in a chain.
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
     * There are no subclass fields to clear, so reset only restores the base state.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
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
     * Has no fields to show, so only the class name and the base text are printed.
     */
    @Override
    public final String toString() {
        return "EndBookTitleItem_{}" + super.toString();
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
