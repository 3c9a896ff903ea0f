/*
 * Holds a list of ad configs and an optional listener for one full-width MissionAdsGroupItem row
 * built in code. addTo rejects the model if the list was never set. bind hands the listener and
 * the list to the view, and handlePostBind then calls updateSummary so the view works from the
 * values just assigned. When rebinding against an earlier model of the same class, only the
 * listener or the list that changed is pushed. All setters must be called before the model is
 * added, since onMutation and the bind-time checks fail on later changes.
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
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.model.AdConfig;

public final class MissionAdsGroupItemModel extends EpoxyModel<MissionAdsGroupItem>
    implements GeneratedModel<MissionAdsGroupItem> {
  /**
   * Required. It is null until setList runs and again after reset.
   */
  @NonNull
  public List<AdConfig> adsList;

  /**
   * Optional callback that receives a list of ad configs; unbind removes it from the view.
   */
  public Function1<? super List<AdConfig>, Unit> listener = null;

  /**
   * Takes a raw List, so the element type is not checked here; the reference is stored as given.
   */
  public MissionAdsGroupItemModel setList(@NonNull List list) {
    // Bit 0 is what addTo checks, so a list that was set is told apart from the null default.
    assignedFlags.set(0);
    onMutation();
    this.adsList = list;
    return this;
  }

  public MissionAdsGroupItemModel setListener(
      Function1<? super List<AdConfig>, Unit> listener) {
    onMutation();
    this.listener=listener;
    return this;
  }

  // Bit 0 records that the required list has been set.
  public final BitSet assignedFlags = new BitSet(2);

  public MissionAdsGroupItemModel setDefaultId() {
    // Every model given this default carries the same fixed id string, so two of them in one
    // controller would share an id.
    super.id("MissionPointWallItemModel_"); return this;
  }


  public MissionAdsGroupItemModel() {
    super();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MissionAdsGroupItem view, int position) {
    // Throws if a setter changed the model after it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state for the later checks; the list check comes next, so a model
    // without a list has already been added when it throws.
    addWithDebugValidation(controller);
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for list");
    }
  }

  @Override
  public void handlePostBind(MissionAdsGroupItem view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // updateSummary runs after bind has set both the listener and the list.
    view.updateSummary();  }

  @Override
  public void bind(MissionAdsGroupItem view) {
    super.bind(view);
    // The listener is set before the list here, and the diffing bind uses the same order.
    view.setListener(listener);
    view.list = adsList;
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionAdsGroupItem view = new MissionAdsGroupItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public void unbind(MissionAdsGroupItem view) {
    super.unbind(view);
    // Removes the listener so a recycled view keeps no reference to this model's callback.
    view.setListener(null);
  }

  @Override
  public EpoxyModel<MissionAdsGroupItem> reset() {
    // After reset, the list must be set again before addTo accepts the model.
    assignedFlags.clear();
    adsList = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the row fill the full width of a grid.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionAdsGroupItem view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MissionAdsGroupItem view) {
    super.onVisibilityStateChanged(visibilityState, view);

  }

  @Override
  public void bind(MissionAdsGroupItem view, EpoxyModel<?> previousModel) {
    // With no previous model of the same class there is nothing to diff, so both values are set.
    if (!(previousModel instanceof MissionAdsGroupItemModel)) {
      super.bind(view);
      view.setListener(listener);
      view.list = adsList;
      return;
    }
    MissionAdsGroupItemModel that = (MissionAdsGroupItemModel) previousModel;
    super.bind(view);
    // Listeners are compared only by whether they are null, so one non-null listener replacing
    // another is not pushed.
    if (((listener == null) != (that.listener == null))) {
      view.setListener(listener);
    }

    // The list is compared with equals, so a new list holding equal elements in the same order is
    // not reassigned.
    if ((adsList != null ? !adsList.equals(that.adsList) : that.adsList != null)) {
      view.list = adsList;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MissionAdsGroupItemModel)) return false;
    if (!super.equals(o)) return false;

    MissionAdsGroupItemModel that = (MissionAdsGroupItemModel) o;

    // List equality follows List.equals, comparing elements one by one in order.
    if (adsList != null ? !adsList.equals(that.adsList) : that.adsList != null) {
      return false;
    }

    if ((listener == null) != (that.listener == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Example: with base r, list hash h and a listener set, the result is 31 × (r + h) + 1;
    // without a listener it is 31 × (r + h).
    result = result + (adsList != null ? adsList.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener is not included in the text.
    return "MissionAdsGroupItemModel_{"
        + "list_List=" + adsList
        + "}"
        + super.toString();
  }
}
