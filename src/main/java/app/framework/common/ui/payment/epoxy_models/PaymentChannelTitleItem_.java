/*
 * Epoxy model for a payment channel title row, inflating payment_item_channel_title and holding a
 * single boolean, current. The chained current setter calls onMutation first. withTitleId gives
 * every instance the same fixed id, so the diff matches it as one row across rebuilds. equals and
 * hashCode add only current to the parent's, so flipping the flag makes the row rebind. The bind
 * hooks check that the state recorded at addTo has not changed.
 */
package app.framework.common.ui.payment.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public class PaymentChannelTitleItem_ extends PaymentChannelTitleItem implements GeneratedModel<ViewBindingHolder>, PaymentChannelTitleModel {
	@Override
	public final void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
		// Fails with this message if current or the parent state changed after addTo.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public final void addTo(EpoxyController epoxyController) {
		super.addTo(epoxyController);
		// Records the state that both bind checks compare against, after the parent add.
		addWithDebugValidation(epoxyController);
	}

	@Override
	public final void handlePostBind(ViewBindingHolder holder, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	/**
	 * onMutation runs before the write, so Epoxy can object to a change after the model was added.
	 */
	public final PaymentChannelTitleItem_ current(boolean current) {
		this.onMutation();
		this.current = current;
		return this;
	}

	/**
	 * Every model built this way gets the same string id, so two of them in one build carry
	 * identical ids.
	 */
	public final PaymentChannelTitleItem_ withTitleId() {
		super.id("paymentChannelTitleItem");
		return this;
	}

	/**
	 * Equal when the type matches, the parent says equal and both have the same current.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof PaymentChannelTitleItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		PaymentChannelTitleItem_ that = (PaymentChannelTitleItem_) o;
		if (current != that.current) {
			return false;
		}
		return true;
	}

	@Override
	public final int getDefaultLayout() {
		return R.layout.payment_item_channel_title;
	}

	@Override
	public final int hashCode() {
		int result = super.hashCode();
		// Four fixed zero slots come before the model's own field.
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		// current adds 1 or 0 after the zero slots: with a parent hash h the result is h*28629151
		// + 1 when true and h*28629151 when false, wrapping on int overflow.
		result = 31 * result + (current ? 1 : 0);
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

	@Override
	public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, ViewBindingHolder holder) {
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, holder);
	}

	@Override
	public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
		super.onVisibilityStateChanged(visibilityState, holder);
	}

	/**
	 * Sets current back to false before the parent reset.
	 */
	@Override
	public final EpoxyModel reset() {
		this.current = false;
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
		// Prints current under the label onlyOneChannel, followed by the parent's text.
		return "PaymentChannelTitleItem_{onlyOneChannel=" + this.current + "}" + super.toString();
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
