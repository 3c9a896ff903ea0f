/*
 * Describes one full-width list row that shows a single ad. The setters store the ad config and a
 * click listener, and addTo refuses a model whose ad was never set. bind copies both values into a
 * MissionAdItem built in code, and handlePostBind then calls refresh on the view so it redraws
 * from what was assigned. On a rebind against an earlier model of the same class, only the fields
 * that changed are pushed. Setters must run before the model is added to a controller, because
 * onMutation and the pre- and post-bind checks reject changes made after that point.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import util.HashCodes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.model.AdConfig;

public final class MissionAdItemModel extends EpoxyModel<MissionAdItem>
    implements GeneratedModel<MissionAdItem> {
  /**
   * Required. It stays null until setAdConfig runs, and reset puts it back to null.
   */
  @NonNull
  public AdConfig adConfig;

  /**
   * Optional. It is passed to the view on bind and taken back off the view on unbind.
   */
  public Function1<? super AdConfig, Unit> adClickedListener = null;

  public MissionAdItemModel setAdConfig(@NonNull AdConfig ad) {
    // Marks the ad as assigned before onMutation runs, so addTo can tell a value that was set from
    // the null default.
    assignedFlags.set(0);
    onMutation();
    this.adConfig = ad;
    return this;
  }

  public MissionAdItemModel setAdClickedListener(
      Function1<? super AdConfig, Unit> adClickedListener) {
    onMutation();
    this.adClickedListener=adClickedListener;
    return this;
  }

  // Bit 0 records that the required ad has been set.
  public final BitSet assignedFlags = new BitSet(2);

  public MissionAdItemModel() {
    super();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MissionAdItem view, int position) {
    // Compares the model with the state recorded when it was added; a setter called after that
    // point throws here with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The check for a missing ad runs only after the model has been added and its state recorded,
    // so a model without an ad throws at that point.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for ad");
    }
  }

  @Override
  public void handlePostBind(MissionAdItem view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // refresh runs after every property has been assigned, so it works from the final ad and
    // listener of this bind.
    view.refresh();  }

  @Override
  public void bind(MissionAdItem view) {
    super.bind(view);
    view.ad = adConfig;
    view.setAdClickedListener(adClickedListener);
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionAdItem view = new MissionAdItem(parent.getContext());
    // Width fills the parent and height follows the content; getSpanSize also returns the full
    // span count, so in a grid the row takes the whole width.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getDefaultLayout() {
    // Views come from buildView, so there is no layout resource to return; layout(int) throws for
    // the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  public MissionAdItemModel id(String id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionAdItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public void unbind(MissionAdItem view) {
    super.unbind(view);
    // Drops the listener so a recycled view cannot call the click handler of a model that no
    // longer owns it.
    view.setAdClickedListener(null);
  }

  @Override
  public EpoxyModel<MissionAdItem> reset() {
    // Clearing bit 0 means a reused model needs a new ad before addTo will accept it again.
    assignedFlags.clear();
    adConfig = null;
    adClickedListener = null;
    super.reset();
    return this;
  }

  @Override
  public int getViewType() {
    // Zero leaves Epoxy to assign the view type by model class, since there is no layout id to
    // use.
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionAdItem view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MissionAdItem view) {
    super.onVisibilityStateChanged(visibilityState, view);

  }

  @Override
  public void bind(MissionAdItem view, EpoxyModel<?> previousModel) {
    // A model of another type gives nothing to compare against, so every property is set as in a
    // full bind.
    if (!(previousModel instanceof MissionAdItemModel)) {
      super.bind(view);
      view.ad = adConfig;
      view.setAdClickedListener(adClickedListener);
      return;
    }
    MissionAdItemModel that = (MissionAdItemModel) previousModel;
    super.bind(view);
    // Pushes the ad only when it differs by equals; two nulls count as equal.
    if (adConfig != null ? !adConfig.equals(that.adConfig) : that.adConfig != null) {
      view.ad = adConfig;
    }

    // Listeners count as changed only when one is null and the other is not, so replacing one
    // non-null listener with another leaves the view's listener as it was.
    if (((adClickedListener == null) != (that.adClickedListener == null))) {
      view.setAdClickedListener(adClickedListener);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MissionAdItemModel)) return false;
    if (!super.equals(o)) return false;

    MissionAdItemModel that = (MissionAdItemModel) o;

    if (adConfig != null ? !adConfig.equals(that.adConfig) : that.adConfig != null) {
      return false;
    }

    // Uses the same nullness-only rule for the listener as the diffing bind, so equality and
    // rebinding agree.
    if ((adClickedListener == null) != (that.adClickedListener == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Example: if the combined base is r, the ad hashes to h and a listener is set, the result is
    // 31 × (r + h) + 1, wrapping on int overflow.
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (adConfig != null ? adConfig.hashCode() : 0);
    result = 31 * result + (adClickedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the ad is printed; the listener is left out.
    return "MissionAdItemModel_{"
        + "ad_AdConfig=" + adConfig
        + "}"
        + super.toString();
  }
}
