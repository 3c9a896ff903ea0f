/*
 * Describes one full-width row of the book detail list that offers a VIP discount, shown in a
 * DetailToVipItem built in code. The discount text and the click listener are both optional, so
 * addTo adds the model without checking for a required field. bind hands both values to the view,
 * and handlePostBind then calls bindView once every property is in place; unbind takes the
 * listener off the view again. equals, hashCode and the partial bind look at the listener only to
 * see whether it is null, while they compare the discount by value.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.HashCodes;

public final class DetailToVipItemModel extends EpoxyModel implements GeneratedModel<DetailToVipItem> {
    /**
     * Both fields start null and stay optional, and a null value reaches the view unchanged.
     */
    public String discount = null;
    public Function0<Unit> listener = null;

    // Called before binding.
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, DetailToVipItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    // Called after binding, once all properties are set.
    @Override
    public final void handlePostBind(DetailToVipItem view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has pushed discount and listener, so bindView sees both values from this
        // model.
        view.bindView();
    }

    @Override
    public final void bind(Object object) {
        DetailToVipItem view = (DetailToVipItem) object;
        super.bind(view);
        view.setVipDiscountText(discount);
        view.setListener(listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new DetailToVipItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailToVipItemModel discount(String discount) {
        // onMutation runs before the field changes, so Epoxy can notice a change to a model
        // already added to a controller.
        onMutation();
        this.discount = discount;
        return this;
    }

    public final DetailToVipItemModel withDefaultId() {
        // Fixed string id shared by every model that calls this.
        super.id("detailToVipItem");
        return this;
    }

    public final DetailToVipItemModel listener(Function0 listener) {
        // Accepts a raw Function0 and stores it in the typed listener field, with onMutation
        // running first, as in the discount setter.
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DetailToVipItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DetailToVipItemModel that = (DetailToVipItemModel) o;
        String discount = this.discount;
        if (discount != null ? !discount.equals(that.discount) : that.discount != null) {
            return false;
        }
        // Listeners count only by whether one is present, so two models with different non-null
        // listeners are equal, while a model with a listener and one without are not.
        return (listener == null) == (that.listener == null);
    }

    public final DetailToVipItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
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
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        String discount = this.discount;
        // Mirrors equals: adds the discount's hash to the base result, multiplies by 31, then adds
        // 1 when a listener exists. For example, base r with a null discount and a listener set
        // gives r*31+1.
        return (result + (discount != null ? discount.hashCode() : 0)) * 31 + (listener != null ? 1 : 0);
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
                (DetailToVipItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (DetailToVipItem) object);
    }

    @Override
    public final EpoxyModel reset() {
        discount = null;
        // Clears both optional fields, so a reused model starts again from null values.
        listener = null;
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
        // The text shows only the discount; the listener is left out.
        return "DetailToVipItemModel_{discount_String=" + discount + "}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailToVipItem view = (DetailToVipItem) object;
        super.unbind(view);
        // Drops the listener from the view being recycled, so that view no longer calls this
        // model's listener.
        view.setListener(null);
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
    public final void bind(Object object, EpoxyModel previouslyBoundModel) {
        DetailToVipItem view = (DetailToVipItem) object;
        // No comparable previous model exists, so both values are pushed.
        if (!(previouslyBoundModel instanceof DetailToVipItemModel)) {
            super.bind(view);
            view.setVipDiscountText(this.discount);
            view.setListener(this.listener);
        } else {
            DetailToVipItemModel that = (DetailToVipItemModel) previouslyBoundModel;
            super.bind(view);
            String discount = this.discount;
            // Discount text is pushed only when it differs by value, with two nulls counted as
            // equal.
            if (discount != null ? !discount.equals(that.discount) : that.discount != null) {
                view.setVipDiscountText(this.discount);
            }
            Function0<Unit> listener = this.listener;
            // The listener is replaced only when it changes between null and non-null, so if both
            // the old and new listeners are non-null, the view keeps the earlier one.
            if ((listener == null) != (that.listener == null)) {
                view.setListener(listener);
            }
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
