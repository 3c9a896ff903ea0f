/*
 * Epoxy model with no fields of its own for a SKU list title row, inflating
 * payment_item_sku_list_title. withSkuListTitleId gives it a fixed string id so rebuilds match it
 * to the same row. Equality and hash come only from the parent, so the diff sees a change only
 * when parent state changes. As in the other models, addTo records the state and the pre-bind and
 * post-bind hooks check that it still matches.
 */
package app.framework.common.ui.payment.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public class PaymentSkuListTitleItem_ extends PaymentSkuListTitleItem implements GeneratedModel<ViewBindingHolder>, PaymentPlainModel{
	@Override
	public final void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int i) {
		// Fails with this message if the parent state changed after addTo.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
	}

	@Override
	public final void addTo(EpoxyController epoxyController) {
		super.addTo(epoxyController);
		// Records the state for the bind checks after the parent add.
		addWithDebugValidation(epoxyController);
	}

	@Override
	public final void handlePostBind(ViewBindingHolder holder, int i) {
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
	}

	/**
	 * Every instance gets this same id, so the title is treated as one row across list rebuilds.
	 */
	public final PaymentSkuListTitleItem_ withSkuListTitleId() {
		super.id("paymentSkuListTitleItem");
		return this;
	}

	/**
	 * With no fields of its own, two instances are equal exactly when the parent considers them
	 * equal.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof PaymentSkuListTitleItem_)) return false;
		if (!super.equals(o)) return false;
		return true;
	}

	@Override
	public final int getDefaultLayout() {
		return R.layout.payment_item_sku_list_title;
	}

	@Override
	public final int hashCode() {
		// Only the four zero slots follow the parent hash, so the result is h*923521; for example,
		// h = 2 gives 1847042, with larger values wrapping on int overflow.
		int result = super.hashCode();
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		return result;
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
		super.layout(layoutRes);
		return this;
	}

	/**
	 * The visibility and unbind overrides only pass through to the parent.
	 */
	@Override
	public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, ViewBindingHolder holder) {
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, holder);
	}

	@Override
	public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
		super.onVisibilityStateChanged(visibilityState, holder);
	}

	@Override
	public final EpoxyModel reset() {
		// There is nothing of its own to clear, so only the parent state is reset.
		super.reset();
		return this;
	}

	@Override
	public final EpoxyModel show() {
		super.show();
		return this;
	}

	@Override
	public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
		super.spanSizeOverride(spanSizeOverride);
		return this;
	}

	@Override
	public final String toString() {
		// The braces stay empty because the model has no fields of its own to print.
		return "PaymentSkuListTitleItem_{" +
				"}" + super.toString();
	}

	@Override
	public final void unbind(ViewBindingHolder holder) {
		super.unbind(holder);
	}

	/**
	 * Each id overload forwards to the parent and returns this typed as EpoxyModel.
	 */
	@Override
	public final EpoxyModel id(Number[] ids) {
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
	public final EpoxyModel id(CharSequence key, long id) {
		super.id(key, id);
		return this;
	}

	@Override
	public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
		super.id(key, otherKeys);
		return this;
	}
}
