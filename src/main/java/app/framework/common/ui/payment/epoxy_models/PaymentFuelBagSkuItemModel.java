/*
 * Epoxy model for a full-width PaymentFuelBagSkuItem row that shows one SkuWrapper with an
 * optional click listener. setSku is required: it sets bit 0 of assignedFields, which addTo
 * checks, and both setters pass through onMutation. bind writes the SKU into the view's product
 * field and hands over the listener, while the diffing bind does this only for values that
 * changed. handlePostBind then calls the view's bind so it renders from those values. equals and
 * hashCode use the SKU's own equality plus only whether a listener is set.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.framework.common.ui.payment.SkuWrapper;
import app.framework.common.ui.payment.dialog.PaymentDialogClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;
import util.HashCodes;

public final class PaymentFuelBagSkuItemModel extends EpoxyModel<PaymentFuelBagSkuItem>
        implements GeneratedModel<PaymentFuelBagSkuItem> {
    /**
     * Bit 0 records whether setSku ran. reset clears it and addTo requires it.
     */
    public final BitSet assignedFields = new BitSet(2);
    @NonNull
    public SkuWrapper sku;
    /**
     * The field is typed View.OnClickListener, but the setter takes a PaymentDialogClickListener,
     * which must therefore be assignable to it.
     */
    public View.OnClickListener listener = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyHolder, PaymentFuelBagSkuItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Fails the add when setSku was skipped. The message uses the view's field name, product.
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    @Override
    public final void handlePostBind(PaymentFuelBagSkuItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Called after product and the listener are on the view, so it renders the current values.
        object.bind();
    }

    @Override
    public final void bind(PaymentFuelBagSkuItem viewToBind) {
        super.bind(viewToBind);
        // The model's sku goes into the view's field named product.
        viewToBind.product = sku;
        viewToBind.setListener(listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        PaymentFuelBagSkuItem view = new PaymentFuelBagSkuItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final PaymentFuelBagSkuItemModel useDefaultId() {
        super.id("paymentFuelBagSkuItem");
        return this;
    }

    public final PaymentFuelBagSkuItemModel setListener(PaymentDialogClickListener listener) {
        this.onMutation();
        this.listener = listener;
        return this;
    }

    @NonNull
    public final PaymentFuelBagSkuItemModel setSku(@NonNull SkuWrapper sku) {
        // @NonNull is not enforced at runtime. The check runs before bit 0 is set, so a null
        // leaves the model still missing its SKU.
        if (sku == null) {
            throw new IllegalArgumentException("product cannot be null");
        }
        this.assignedFields.set(0);
        // Runs before the write so Epoxy can catch a change to a model that was already added.
        this.onMutation();
        this.sku = sku;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PaymentFuelBagSkuItemModel)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            PaymentFuelBagSkuItemModel other = (PaymentFuelBagSkuItemModel) obj;
            other.getClass();
            SkuWrapper sku = this.sku;
            if (sku == null) {
                if (other.sku != null) {
                    return false;
                }
            } else if (!sku.equals(other.sku)) {
                return false;
            }

            // Listeners compare by presence only, so swapping one non-null listener for another
            // does not make two models unequal.
            return (this.listener == null) == (other.listener == null);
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
        // Base hash mixed with four empty slots.
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        SkuWrapper sku = this.sku;
        // The SKU hash is added to the combined base, then the listener flag is folded in. For
        // base b, SKU hash h and a set listener, the result is 31*(b+h) + 1.
        result = result + (sku != null ? sku.hashCode() : 0);
        return 31 * result + (this.listener != null ? 1 : 0);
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
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, PaymentFuelBagSkuItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PaymentFuelBagSkuItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final EpoxyModel reset() {
        // After reset, addTo fails again until setSku is called.
        this.assignedFields.clear();
        this.sku = null;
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
        // Prints both the SKU and the listener before the base description.
        return "PaymentFuelBagSkuItemModel_{product_SkuWrapper=" + this.sku + ", listener_OnClickListener=" + this.listener + "}" + super.toString();
    }

    @Override
    public final void unbind(PaymentFuelBagSkuItem object) {
        super.unbind(object);
        // product stays on the view; only the listener is detached from the recycled view.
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

    // Against a previous model of this type, only changed properties are pushed to the view.
    @Override
    public final void bind(PaymentFuelBagSkuItem viewToBind, EpoxyModel<?> prev) {
        if (!(prev instanceof PaymentFuelBagSkuItemModel)) {
            super.bind(viewToBind);
            viewToBind.product = this.sku;
            viewToBind.setListener(listener);
        } else {
            PaymentFuelBagSkuItemModel other = (PaymentFuelBagSkuItemModel) prev;
            super.bind(viewToBind);
            SkuWrapper sku = this.sku;
            // This is a null-safe comparison: product is rewritten only when the SKU differs by
            // SkuWrapper.equals. An unchanged SKU leaves the view's value as it is.
            if (sku == null) {
                if (other.sku != null) {
                    viewToBind.product = this.sku;
                }
            } else if (!sku.equals(other.sku)) {
                viewToBind.product = this.sku;
            }

            // The listener is set again only when it appears or disappears, which is the same test
            // equals uses.
            if (!(this.listener == null == (other.listener == null))) {
                viewToBind.setListener(listener);
            }

        }
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, CharSequence[] arg2) {
        super.id(arg1, arg2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, long arg2) {
        super.id(arg1, arg2);
        return this;
    }
}
