package app.framework.common.ui.reader.end.epoxy_model;

import util.HashCodes;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.fingerread.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Epoxy list model for the end_book_gift_vote_layout row, whose only field is an onItemSelected
 * callback that takes an Integer. The setter stores the callback, the model gets its fixed id and
 * is added to a controller, and from then on the callback must stay the same. equals and hashCode
 * use the callback plus the base model state, and the bind hooks check against them to detect
 * changes made after adding.
 */
public class EndBookGiftShareItem_ extends EndBookGiftShareItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * onMutation comes first so that a change to a model already in a controller can be flagged;
     * the stored callback then counts in equals, so passing a new lambda each build makes Epoxy
     * treat the row as changed.
     */
    public final EndBookGiftShareItem_ setVoteListener(Function1<? super Integer, Unit> function1) {
        onMutation();
        this.onItemSelected = function1;
        return this;
    }

    /**
     * Every instance that uses this id shares the same string, so one controller build can hold
     * only one of these that it tells apart.
     */
    public final EndBookGiftShareItem_ setDefaultId() {
        super.id("endBookGiftShareItem");
        return this;
    }

    /**
     * Catches a setter call made after the model was added but before it is bound, reporting
     * position i with this message.
     */
    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyViewHolder, ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * Same check once the bind has finished, for changes made during the bind call itself.
     */
    @Override
    public final void handlePostBind(ViewBindingHolder viewBindingHolder, int i) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Adds the model, then registers it for the debug checks that the two bind hooks perform.
     */
    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    /**
     * The callback is the only subclass field compared; two models with no callback are equal if
     * their base state matches.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndBookGiftShareItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        EndBookGiftShareItem_ endBookGiftShareItem_ = (EndBookGiftShareItem_) obj;
        Function1<? super Integer, Unit> onItemSelected = this.onItemSelected;
        Function1<? super Integer, Unit> otherOnItemSelected = endBookGiftShareItem_.onItemSelected;
        if (onItemSelected != null ? !onItemSelected.equals(otherOnItemSelected) : otherOnItemSelected != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.end_book_gift_vote_layout;
    }

    /**
     * With a single field there is no extra multiply: a combined base of 10 and a callback hash of
     * 5 give 15, and a null callback adds 0.
     */
    @Override
    public final int hashCode() {
        int hashCode = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        Function1<? super Integer, Unit> onItemSelected = this.onItemSelected;
        return hashCode + (onItemSelected != null ? onItemSelected.hashCode() : 0);
    }

    /**
     * Returns this typed as EpoxyModel, so setVoteListener cannot be chained after it without a
     * cast.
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
     * The callback is cleared before super.reset so a reused instance cannot fire a callback from
     * earlier use.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        this.onItemSelected = null;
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
        return "EndBookGiftShareItem_{}" + super.toString();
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
