/*
 * Epoxy model for a payment-channel row built from a PaymentChannel, inflating
 * payment_item_channel. Chained setters store the channel, the selected and hideSelectedIcon
 * flags, an int channelMode and a String callback, and each calls onMutation first. addTo records
 * the state with debug validation, and the pre-bind and post-bind hooks check that it has not
 * changed since. equals and hashCode cover the same five fields, so the diff rebinds a row when,
 * for example, its selection flips. reset sets those fields back to null, 0 or false.
 */
package app.framework.common.ui.payment.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;
import app.model.PaymentChannel;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PaymentChannelItem_ extends PaymentChannelItem implements GeneratedModel<ViewBindingHolder> {
	@Override
	public final void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
		// Fails with this message if the model changed after addTo recorded its state.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public final void addTo(EpoxyController epoxyController) {
		super.addTo(epoxyController);
		// addWithDebugValidation runs after the parent add and records the state that both bind
		// checks use.
		addWithDebugValidation(epoxyController);
	}

	@Override
	public final void handlePostBind(ViewBindingHolder holder, int position) {
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	public final PaymentChannelItem_ withStringId(String id) {
		super.id(id);
		return this;
	}

	/**
	 * Each setter calls onMutation before writing, so Epoxy can detect changes to a model that is
	 * already in a controller.
	 */
	public final PaymentChannelItem_ paymentChannel(PaymentChannel paymentChannel) {
		this.onMutation();
		this.paymentChannel = paymentChannel;
		return this;
	}

	public final PaymentChannelItem_ selected(boolean selected) {
		this.onMutation();
		this.selected = selected;
		return this;
	}

	public final PaymentChannelItem_ hideSelectedIcon(boolean hideSelectedIcon) {
		this.onMutation();
		this.hideSelectedIcon = hideSelectedIcon;
		return this;
	}

	/**
	 * The callback receives a String; it is compared in equals, so replacing it counts as a change
	 * to the row.
	 */
	public final PaymentChannelItem_ onChannelSelected(Function1<String, Unit> onChannelSelected) {
		this.onMutation();
		this.onChannelSelected = onChannelSelected;
		return this;
	}

	/**
	 * Sets channelMode to 4; reset returns it to 0, and because the value is compared in equals,
	 * switching between the two makes the diff rebind the row.
	 */
	public final PaymentChannelItem_ setOrderTypeDefault() {
		this.onMutation();
		this.channelMode = 4;
		return this;
	}

	/**
	 * Checks identity, type and the parent's equality, then the callback, the channel, channelMode
	 * and both flags, with two nulls counting as equal.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof PaymentChannelItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		PaymentChannelItem_ that = (PaymentChannelItem_) o;
		if (this.onChannelSelected != null ? !this.onChannelSelected.equals(that.onChannelSelected) : that.onChannelSelected != null) {
			return false;
		}
		if (this.paymentChannel != null ? !this.paymentChannel.equals(that.paymentChannel) : that.paymentChannel != null) {
			return false;
		}
		if (channelMode != that.channelMode) {
			return false;
		}
		if (selected != that.selected) {
			return false;
		}
		if (hideSelectedIcon != that.hideSelectedIcon) {
			return false;
		}
		return true;
	}

	@Override
	public final int getDefaultLayout() {
		return R.layout.payment_item_channel;
	}

	@Override
	public final int hashCode() {
		int result = super.hashCode();
		// Four fixed zero slots come before the model's own fields.
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + (this.onChannelSelected != null ? this.onChannelSelected.hashCode() : 0);
		result = 31 * result + (this.paymentChannel != null ? this.paymentChannel.hashCode() : 0);
		// channelMode goes in as its raw int, so this slot adds 4 after setOrderTypeDefault and 0
		// after reset, while the booleans that follow add 1 or 0.
		result = 31 * result + this.channelMode;
		result = 31 * result + (this.selected ? 1 : 0);
		result = 31 * result + (this.hideSelectedIcon ? 1 : 0);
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
	 * Clears all five fields before the parent reset and returns this.
	 */
	@Override
	public final EpoxyModel reset() {
		this.onChannelSelected = null;
		this.paymentChannel = null;
		this.channelMode = 0;
		this.selected = false;
		this.hideSelectedIcon = false;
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

	/**
	 * Prints channelMode as orderType and hideSelectedIcon as onlyOneChannel, then the parent's
	 * text; the callback is not printed.
	 */
	@Override
	public final String toString() {
		return "PaymentChannelItem_{paymentChannel=" + this.paymentChannel + ", orderType="
				+ this.channelMode + ", selected=" + this.selected + ", onlyOneChannel="
				+ this.hideSelectedIcon + "}" + super.toString();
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
