/*
 * Epoxy list model for one coupon row, shown with the end_book_coupon layout, holding a
 * DedicatedData value and a no-argument click callback for the superclass to use when it binds. A
 * caller sets both fields with the chained setters, gives the model an id and adds it to an
 * EpoxyController, after which the fields must not change. equals and hashCode cover both fields
 * on top of the base model state, and the bind hooks check against that state to catch late
 * changes.
 */
package app.framework.common.ui.reader.end.epoxy_model;

import util.HashCodes;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import app.model.DedicatedData;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.fingerread.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class EndBookCouponItem_ extends EndBookCouponItem implements GeneratedModel<ViewBindingHolder> {

    /**
     * onMutation runs before the write so Epoxy can flag a change to a model that is already in a
     * controller; because the callback counts in equals, a fresh lambda on every build makes the
     * model unequal to the last one and causes a rebind.
     */
    public final EndBookCouponItem_ setClickListener(Function0<Unit> function0) {
        onMutation();
        this.listener = function0;
        return this;
    }

    /**
     * Same guard as the listener setter; null is allowed and only ever equals another null.
     */
    public final EndBookCouponItem_ dedicatedData(DedicatedData dedicatedData) {
        onMutation();
        this.dedicatedData = dedicatedData;
        return this;
    }

    /**
     * The id is a fixed string, so every instance given this id shares it and two of them in one
     * controller build cannot be told apart.
     */
    public final EndBookCouponItem_ setDefaultId() {
        super.id("endBookCouponItem");
        return this;
    }

    /**
     * Compares the state now with the state recorded when the model was added, so a setter called
     * between adding and binding is reported here with position i.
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
     * The model is added to the controller first, then registered for the debug checks that the
     * pre-bind and post-bind hooks perform.
     */
    @Override
    public final void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
    }

    /**
     * Decides whether Epoxy treats the row as changed: the type test rejects other model classes,
     * super.equals covers the base state, then each field is compared, with null equal only to
     * null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EndBookCouponItem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        EndBookCouponItem_ endBookCouponItem_ = (EndBookCouponItem_) obj;
        DedicatedData dedicatedData = this.dedicatedData;
        if (dedicatedData != null ? !dedicatedData.equals(endBookCouponItem_.dedicatedData) : endBookCouponItem_.dedicatedData != null) {
            return false;
        }
        Function0<Unit> listener = this.listener;
        Function0<Unit> otherListener = endBookCouponItem_.listener;
        if (listener != null ? !listener.equals(otherListener) : otherListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.end_book_coupon;
    }

    /**
     * The superclass hash goes through HashCodes.combine, the data hash is added, the sum is
     * multiplied by 31 and the listener hash is added, so a base of 1 with hashes 2 and 3 gives
     * (1+2)*31+3 = 96; null fields add 0 and int overflow wraps.
     */
    @Override
    public final int hashCode() {
        int hashCode = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        DedicatedData dedicatedData = this.dedicatedData;
        int hashCode2 = (hashCode + (dedicatedData != null ? dedicatedData.hashCode() : 0)) * 31;
        Function0<Unit> listener = this.listener;
        return hashCode2 + (listener != null ? listener.hashCode() : 0);
    }

    /**
     * These overrides return this typed only as EpoxyModel, so a chain like id(...) then
     * dedicatedData(...) needs a cast back to EndBookCouponItem_ or must call the typed setters
     * first.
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
     * Both fields are cleared before super.reset so a reused instance carries no data or callback
     * from its earlier use.
     */
    @Override
    public final EpoxyModel<ViewBindingHolder> reset() {
        this.dedicatedData = null;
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
     * Only dedicatedData is printed; the listener is left out even though it counts in equals.
     */
    @Override
    public final String toString() {
        return "EndBookCouponItem_{dedicatedData=" + this.dedicatedData + "}" + super.toString();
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
