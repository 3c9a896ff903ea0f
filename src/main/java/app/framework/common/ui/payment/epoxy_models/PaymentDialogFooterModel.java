/*
 * Epoxy model for a full-width PaymentDialogFooter whose only property is a click callback.
 * setListener stores the callback through onMutation, and both bind forms hand it to the view.
 * handlePostBind then calls setupClickListener so the view wires the callback after it has
 * arrived. equals and hashCode use only whether a listener is set, and unbind clears it from the
 * view. The view is built in code, so the layout-resource methods throw.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.HashCodes;

public final class PaymentDialogFooterModel extends EpoxyModel<PaymentDialogFooter>
        implements GeneratedModel<PaymentDialogFooter>, PaymentDialogFooterCallback {
    /**
     * Optional: null means no callback. unbind also passes null to the view.
     */
    public Function0<Unit> listener = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyHolder, PaymentDialogFooter object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePostBind(PaymentDialogFooter object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind, so setupClickListener sees the listener that was just set on the view.
        object.setupClickListener();
    }

    @Override
    public final void bind(PaymentDialogFooter viewToBind) {
        super.bind(viewToBind);
        viewToBind.setListener(listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        PaymentDialogFooter view = new PaymentDialogFooter(parent.getContext());
        // The view fills the parent's width and wraps its height; with getSpanSize it spans a full
        // row.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final PaymentDialogFooterModel useDefaultId() {
        // Every instance that uses the default id shares this string.
        super.id("paymentDialogFooter");
        return this;
    }

    public final PaymentDialogFooterModel setListener(Function0  listener) {
        // Called before the write so that a change made after the model was added can be rejected.
        this.onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PaymentDialogFooterModel)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            PaymentDialogFooterModel other = (PaymentDialogFooterModel) obj;
            other.getClass();
            // Only presence matters, so two different non-null listeners compare equal.
            return (this.listener == null) == (other.listener == null);
        }
    }

    @Override
    public final int getDefaultLayout() {
        // There is no layout resource for this view; buildView creates it instead.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returning the full count makes the footer span every column of a grid.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Base hash mixed with four empty slots.
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        // For a combined base b, a set listener gives b + 1 and no listener gives b.
        return result + (this.listener != null ? 1 : 0);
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
    public final EpoxyModel layout(int arg1) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, PaymentDialogFooter object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PaymentDialogFooter object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final EpoxyModel reset() {
        // After reset the model has no listener until setListener is called again.
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback  override) {
        super.spanSizeOverride(override);
        return this;
    }

    @Override
    public final String toString() {
        // No fields are printed, and the listener is left out.
        return "PaymentDialogFooterModel_{}" + super.toString();
    }

    @Override
    public final void unbind(PaymentDialogFooter object) {
        super.unbind(object);
        // Passing null detaches the callback, so the recycled view no longer invokes it.
        object.setListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] arg1) {
        super.id(arg1);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long arg1, long arg2) {
        super.id(arg1, arg2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence arg1) {
        super.id(arg1);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, CharSequence[] arg2) {
        super.id(arg1, arg2);
        return this;
    }

    // Against a previous model of this type, the listener is only reset when its presence changed.
    @Override
    public final void bind(PaymentDialogFooter viewToBind, EpoxyModel<?> prev) {
        if (!(prev instanceof PaymentDialogFooterModel)) {
            super.bind(viewToBind);
            // A previous model of another type offers nothing to compare against, so the listener
            // is always set.
            viewToBind.setListener(listener);
        } else {
            PaymentDialogFooterModel other = (PaymentDialogFooterModel) prev;
            super.bind(viewToBind);
            if (!(this.listener == null == (other.listener == null))) {
                viewToBind.setListener(listener);
            }

        }
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, long arg2) {
        super.id(arg1, arg2);
        return this;
    }
}
