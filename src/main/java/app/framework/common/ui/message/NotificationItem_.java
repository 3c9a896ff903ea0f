/*
 * Epoxy model for one notification row, inflating notification_list_item and carrying a
 * NewMessage, a tag-click listener, delete and selection callbacks, and two boolean flags. A
 * controller fills it with the chained setters. Each setter calls onMutation before storing its
 * value and returns this, and the model is then passed to addTo. addTo records the model's state
 * with debug validation, and handlePreBind and handlePostBind compare against that record, which
 * depends on hashCode covering every field the setters write. equals and hashCode compare the same
 * six fields, and reset puts them back to null or false.
 */
package app.framework.common.ui.message;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import app.model.NewMessage;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

import group.deny.app.util.TagTextParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class NotificationItem_ extends NotificationItem implements GeneratedModel<ViewBindingHolder>{
	@Override
	public final void handlePreBind(EpoxyViewHolder holder, ViewBindingHolder model, int position) {
		// Fails with this message if the model's state no longer matches what was recorded at
		// addTo, catching changes made after the model was handed to the controller.
		validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
	}

	@Override
	public final void addTo(EpoxyController epoxyController) {
		// The parent add runs first; addWithDebugValidation then records the state that both bind
		// checks compare against.
		super.addTo(epoxyController);
		addWithDebugValidation(epoxyController);
	}

	@Override
	public final void handlePostBind(ViewBindingHolder holder,
			int position) {
		// Second check after binding, catching changes made inside the bind call itself.
		validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
	}

	/**
	 * Stores the callback in deleteListener; onMutation runs first so Epoxy can object to changing
	 * a model that is already in a controller.
	 */
	public final NotificationItem_ setOnItemClick(
			Function1<? super Integer, Unit> deleteListener) {
		onMutation();
		this.deleteListener = deleteListener;
		return this;
	}

	/**
	 * Writes showShadowMask; it takes part in equals and hashCode, so flipping it makes the diff
	 * treat the row as changed and rebind it.
	 */
	public final NotificationItem_ setEditMode(boolean showShadowMask) {
		onMutation();
		this.showShadowMask = showShadowMask;
		return this;
	}

	/**
	 * Checks identity, type and the parent's equality, then message, the three callbacks and both
	 * flags, treating two nulls as equal; Epoxy's diff relies on this to decide whether a row
	 * needs rebinding.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof NotificationItem_)) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}
		NotificationItem_ that = (NotificationItem_) o;
		if (message != null ? !message.equals(that.message) : that.message != null) {
			return false;
		}
		if (this.listener != null ? !this.listener.equals(that.listener) : that.listener != null) {
			return false;
		}
		if (this.deleteListener != null ? !this.deleteListener.equals(that.deleteListener) : that.deleteListener != null) {
			return false;
		}
		if (this.selectListener != null ? !this.selectListener.equals(that.selectListener) : that.selectListener != null) {
			return false;
		}
		if (checked != that.checked) {
			return false;
		}
		if (showShadowMask != that.showShadowMask) {
			return false;
		}
		return true;
	}

	/**
	 * Sets a string id through the parent's CharSequence id, so models built with the same string
	 * are matched as one row across rebuilds.
	 */
	public final NotificationItem_ withStringId(String id) {
		super.id(id);
		return this;
	}

	@Override
	public final int getDefaultLayout() {
		return R.layout.notification_list_item;
	}

	public final NotificationItem_ setListener(TagTextParser.OnTagClickListener listener) {
		onMutation();
		this.listener = listener;
		return this;
	}

	public final NotificationItem_ setMessage(NewMessage message) {
		this.onMutation();
		this.message = message;
		return this;
	}

	@Override
	public final int hashCode() {
		int result = super.hashCode();
		// Four fixed zero slots come before the model's own fields.
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		result = 31 * result + 0;
		// Null references add 0 and booleans add 1 or 0, so a model with every field null or false
		// keeps only the scaled parent hash.
		result = 31 * result + (message != null ? message.hashCode() : 0);
		result = 31 * result + (this.listener != null ? this.listener.hashCode() : 0);
		result = 31 * result + (this.deleteListener != null ? this.deleteListener.hashCode() : 0);
		result = 31 * result + (this.selectListener != null ? this.selectListener.hashCode() : 0);
		result = 31 * result + (this.checked ? 1 : 0);
		result = 31 * result + (this.showShadowMask ? 1 : 0);
		return result;
	}

	@Override
	public final EpoxyModel hide() {
		super.hide();
		return this;
	}

	/**
	 * Stores checked, which toString prints under the label selected.
	 */
	public final NotificationItem_ setSelected(boolean checked) {
		onMutation();
		this.checked = checked;
		return this;
	}

	@Override
	public final EpoxyModel id(long id) {
		super.id(id);
		return this;
	}

	/**
	 * The callback takes an Integer and a Boolean and is stored in selectListener; like the other
	 * callbacks it is part of equality.
	 */
	public final NotificationItem_ setOnSelectionToggle(
			Function2<? super Integer, ? super Boolean, Unit> selectListener) {
		onMutation();
		this.selectListener = selectListener;
		return this;
	}

	@Override
	public final EpoxyModel layout(int layoutRes) {
		super.layout(layoutRes);
		return this;
	}

	@Override
	public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int totalViewHeight, int totalViewWidth, ViewBindingHolder holder) {
		// The visibility and unbind overrides only pass through to the parent.
		super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight, totalViewWidth, (ViewBindingHolder) holder);
	}

	@Override
	public final void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
		super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder) holder);
	}

	/**
	 * Clears all six fields before the parent reset, then returns this so the call can be chained.
	 */
	@Override
	public final EpoxyModel reset() {
		this.message = null;
		this.listener = null;
		this.deleteListener = null;
		this.selectListener = null;
		this.checked = false;
		this.showShadowMask = false;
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
	 * Prints message, listener, checked as selected and showShadowMask as editMode, then the
	 * parent's text; the delete and select callbacks are not printed.
	 */
	@Override
	public final String toString() {
		return "NotificationItem_{message=" + this.message + ", listener=" + this.listener
				+ ", selected=" + this.checked + ", editMode=" + this.showShadowMask + "}"
				+ super.toString();
	}

	@Override
	public final void unbind(ViewBindingHolder holder) {
		super.unbind((ViewBindingHolder) holder);
	}

	/**
	 * Each id overload forwards to the parent and returns this typed as EpoxyModel, so a chained
	 * call after it sees only base methods.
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
