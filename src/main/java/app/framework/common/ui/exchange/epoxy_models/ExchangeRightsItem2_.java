/*
 * Describes one rights entry of an exchange list for the Epoxy list library, carrying a desc and
 * an icon string that the parent ExchangeRightsItem2 binds into the exchange_fragment_item2
 * layout. Each entry gets its id from setItemId and its text and icon through setters that call
 * onMutation. addTo records a hash that the bind hooks recheck, so values must be set before the
 * model is added.
 */
package app.framework.common.ui.exchange.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public class ExchangeRightsItem2_ extends ExchangeRightsItem2 implements GeneratedModel<ViewBindingHolder> {
  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // With debug validation on, this fails if the model's hash differs from the one stored at
    // addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after super.addTo, so the recorded hash reflects the model as it was added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ExchangeRightsItem2_ setDesc(String desc) {
    onMutation();
    // onMutation comes first, so a change after addTo is rejected before desc is written.
    this.desc = desc;
    return this;
  }

  public ExchangeRightsItem2_ setIcon(String icon) {
    onMutation();
    this.icon = icon;
    return this;
  }

  public ExchangeRightsItem2_ setItemId(String itemId) {
    // Turns the string into the model's id, so entries with distinct itemId values stay distinct
    // in diffing; a repeated itemId gives two models the same id.
    super.id(itemId);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExchangeRightsItem2_)) return false;
    if (!super.equals(o)) return false;
    ExchangeRightsItem2_ that = (ExchangeRightsItem2_) o;
    // Once base state matches, desc and icon are compared null-safely; a differing text or icon
    // marks the entry as changed, so it is rebound.
    if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
    if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
    return true;
  }

  @Override
  public int getDefaultLayout() {
    return R.layout.exchange_fragment_item2;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result + (desc != null ? desc.hashCode() : 0);
    // Null strings add 0, consistent with equals treating two nulls as equal.
    result = 31 * result + (icon != null ? icon.hashCode() : 0);
    return result;
  }

  @Override
  public EpoxyModel hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, ViewBindingHolder holder) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, ViewBindingHolder holder) {
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public EpoxyModel reset() {
    // Clearing desc and icon before super.reset keeps a reused model from showing the previous
    // entry's text or icon.
    desc = null;
    icon = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSize) {
    super.spanSizeOverride(spanSize);
    return this;
  }

  @Override
  public String toString() {
    // Lists desc and icon, then the base description, for debug output.
    return "ExchangeRightsItem2_{"
        + "desc=" + desc
        + ", icon=" + icon
        + "}"
        + super.toString();
  }

  @Override
  public void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }
}
