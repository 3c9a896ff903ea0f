package app.framework.common.ui.reader.end.epoxy_model;

import util.HashCodes;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import app.model.EndPageBook;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.fingerread.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Epoxy list model for the row shown with layout_end_adapter, holding an EndPageBook and a
 * no-argument click callback. Unlike the other end-page models here, it takes a caller-supplied
 * id, so several can sit in one controller build side by side. A caller sets the fields, gives an
 * id, adds the model to a controller, and must not change it after that. equals and hashCode cover
 * both fields plus the base state, and the bind hooks check against this state.
 */
public class EndBookRecommendTopItem_ extends EndBookRecommendTopItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * onMutation runs before the write so a change to a model already in a controller can be
     * flagged; a new lambda on each build makes the model unequal to the last one and forces a
     * rebind.
     */
    public final EndBookRecommendTopItem_ setClickListener(Function0<Unit> function0) {
        onMutation();
        this.listener = function0;
        return this;
    }

    /**
     * Each instance needs its own string here, since two models with the same id in one build
     * cannot be told apart.
     */
    public final EndBookRecommendTopItem_ setCustomId(String str) {
        super.id(str);
        return this;
    }

    /**
     * Same guard as the click setter; null is allowed and equals only null.
     */
    public final EndBookRecommendTopItem_ endPageBook(EndPageBook endPageBook) {
        onMutation();
        this.endPageBook = endPageBook;
        return this;
    }

    /**
     * Checks that nothing changed between adding the model and binding it, and reports position i
     * if something did.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * The add happens first, then registration for the debug checks used by the bind hooks.
     */
    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    /**
     * The type test rejects other model classes and super.equals covers the base state; then
     * endPageBook and listener are compared in turn, with null equal only to null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndBookRecommendTopItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        EndBookRecommendTopItem_ endBookRecommendTopItem_ = (EndBookRecommendTopItem_) obj;
        EndPageBook endPageBook = this.endPageBook;
        if (endPageBook != null ? !endPageBook.equals(endBookRecommendTopItem_.endPageBook) : endBookRecommendTopItem_.endPageBook != null) {
            return false;
        }
        Function0<Unit> listener = this.listener;
        Function0<Unit> otherListener = endBookRecommendTopItem_.listener;
        if (listener != null ? !listener.equals(otherListener) : otherListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.layout_end_adapter;
    }

    /**
     * (base + book hash) * 31 + listener hash; for a base of 2, a book hash of 5 and a listener
     * hash of 1 this is (2+5)*31+1 = 218. Null fields add 0.
     */
    @Override
    public final int hashCode() {
        int hashCode = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        EndPageBook endPageBook = this.endPageBook;
        int hashCode2 = (hashCode + (endPageBook != null ? endPageBook.hashCode() : 0)) * 31;
        Function0<Unit> listener = this.listener;
        return hashCode2 + (listener != null ? listener.hashCode() : 0);
    }

    /**
     * Returns this as a plain EpoxyModel, so endPageBook(...) or setClickListener(...) cannot
     * follow in a chain without a cast.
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
     * Both fields are cleared ahead of super.reset so no old book or callback survives reuse.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        this.endPageBook = null;
        this.listener = null;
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
     * Only endPageBook is printed; the listener is left out even though it counts in equals.
     */
    @Override
    public final String toString() {
        return "EndBookRecommendTopItem_{endPageBook=" + this.endPageBook + "}" + super.toString();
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
