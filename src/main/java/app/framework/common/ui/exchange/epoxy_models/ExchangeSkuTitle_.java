/*
 * Describes the ExchangeSkuTitle row for the Epoxy list library, drawn with the
 * exchange_fragment_sku_title layout and carrying no data of its own. Its identity comes from
 * setDefaultId and its width from setSpanSize. Its equality and hash come purely from the base
 * model, which addTo snapshots and both bind hooks recheck.
 */
package app.framework.common.ui.exchange.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public class ExchangeSkuTitle_ extends ExchangeSkuTitle implements GeneratedModel<ViewBindingHolder> {
  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // Under debug validation, a hash that differs from the addTo snapshot means id or other base
    // state changed after adding, and Epoxy throws.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The snapshot is taken after super.addTo has registered the model.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    // The hash is also rechecked after bind, so bind code must not alter the model.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ExchangeSkuTitle_ setDefaultId() {
    // Every title made this way shares one string id, so a second one in the same controller would
    // collide.
    super.id("exchangeSkuTitle");
    return this;
  }

  public ExchangeSkuTitle_ setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
    // Routes to spanSizeOverride; the callback returns the number of columns the title occupies in
    // a grid.
    super.spanSizeOverride(spanSize);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExchangeSkuTitle_)) return false;
    // With no local fields, base equality decides.
    if (!super.equals(o)) return false;
    return true;
  }

  @Override
  public int getDefaultLayout() {
    // This layout is returned whenever layout() was not given another resource.
    return R.layout.exchange_fragment_sku_title;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    result = 31 * result;
    return result;
  }

  /**
   * Like the overrides below, this delegates and returns this, so chained calls stay on this
   * model.
   */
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
    // The base reset alone is enough, since the title stores nothing itself.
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
    return "ExchangeSkuTitle_{"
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
