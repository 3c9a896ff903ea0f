/*
 * Describes the rules block of an exchange screen for the Epoxy list library. It adds no fields of
 * its own, so the parent ExchangeRulesItem supplies whatever it shows in the
 * exchange_fragment_footer layout. Equality, hashing and reset rest entirely on the base model.
 * The same sequence of taking a hash snapshot at addTo and checking it at bind guards against
 * changes after the model is added.
 */
package app.framework.common.ui.exchange.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public class ExchangeRulesItem_ extends ExchangeRulesItem implements GeneratedModel<ViewBindingHolder> {
  @Override
  public void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // Throws under debug validation if the hash stored at addTo changed, which here can only come
    // from base state such as id or span.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Order matters: the model registers with super.addTo first, then its hash is snapshotted.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(ViewBindingHolder holder, int position) {
    // The same check after binding catches a bind that changes the model.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ExchangeRulesItem_ setDefaultId() {
    // With a fixed id there can be one rules block per controller, since a second would reuse this
    // id.
    super.id("exchangeRulesItem");
    return this;
  }

  public ExchangeRulesItem_ setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
    // The callback sets how many grid columns the block spans.
    super.spanSizeOverride(spanSize);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ExchangeRulesItem_)) return false;
    // With no fields of its own, two instances are equal exactly when their base state is.
    if (!super.equals(o)) return false;
    return true;
  }

  @Override
  public int getDefaultLayout() {
    // This is the default layout unless layout() chooses another.
    return R.layout.exchange_fragment_footer;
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
    // There is nothing local to clear, so reset is just the base reset.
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
    // The braces are empty because the model has no fields to print.
    return "ExchangeRulesItem_{"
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
