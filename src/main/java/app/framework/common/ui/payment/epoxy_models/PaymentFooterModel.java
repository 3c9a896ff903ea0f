/*
 * Epoxy model for a full-width PaymentFooter that carries no properties of its own. buildView
 * makes the view in code at the parent's width, and both bind forms run only the base binding.
 * handlePostBind then has the view render itself through bindContent. With no fields, equals and
 * hashCode depend only on the base model. The id, show, hide and span overrides forward to the
 * base class and return this for chaining.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public final class PaymentFooterModel extends EpoxyModel<PaymentFooter>
        implements GeneratedModel<PaymentFooter> {

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyHolder, PaymentFooter object, int position) {
        // Checks that the model was not changed after being added. With no fields of its own, only
        // base state can differ.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        // No value is required, so there is no check after adding.
        addWithDebugValidation(controller);
    }

    @Override
    public final void handlePostBind(PaymentFooter object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // bindContent is the only rendering step, and it runs after the base bind.
        object.bindContent();
    }

    @Override
    public final void bind(PaymentFooter viewToBind) {
        super.bind(viewToBind);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        PaymentFooter view = new PaymentFooter(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final PaymentFooterModel useDefaultId() {
        // Every footer that uses the default id shares this string.
        super.id("paymentFooter");
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PaymentFooterModel)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            PaymentFooterModel other = (PaymentFooterModel) obj;
            other.getClass();
            // With no fields, any two footers that are equal under the base comparison are equal.
            return true;
        }
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        // Each step multiplies by 31 and adds nothing, so the result is the base hash times 31^4 =
        // 923521, wrapping on overflow. For example, a base of 2 gives 1847042.
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return 31 * result + 0;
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
        // Setting a layout resource is refused; the view comes only from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, PaymentFooter object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PaymentFooter object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final EpoxyModel reset() {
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
        // The braces are empty because the model has no properties.
        return "PaymentFooterModel_{}" + super.toString();
    }

    @Override
    public final void unbind(PaymentFooter object) {
        super.unbind(object);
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

    @Override
    public final void bind(PaymentFooter viewToBind, EpoxyModel<?> prev) {
        // Both branches do the same base binding, since the model has nothing of its own to diff.
        if (!(prev instanceof PaymentFooterModel)) {
            super.bind(viewToBind);
        } else {
            PaymentFooterModel other = (PaymentFooterModel) prev;
            super.bind(viewToBind);
        }
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, long arg2) {
        super.id(arg1, arg2);
        return this;
    }
}
