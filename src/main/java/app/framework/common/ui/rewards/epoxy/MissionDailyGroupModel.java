/*
 * Describes one full-width section row that holds a title and a list of child Epoxy models for a
 * MissionDailyGroup built in code. Both values are required, and addTo throws if either was never
 * set. bind clears the view's daily listener and hands over the models and the title, and
 * handlePostBind then calls refresh. When the previous model is of the same class, the models and
 * the title are each pushed only if they differ by equals. Mutations must happen before the model
 * is added, since onMutation and the bind checks reject later changes.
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

import org.jetbrains.annotations.NotNull;

public final class MissionDailyGroupModel extends EpoxyModel<MissionDailyGroup>
    implements GeneratedModel<MissionDailyGroup> {
  @NotNull
  public List<? extends EpoxyModel<?>> models;
  @NonNull
  public String title;

  // Bit 0 records that the title has been set, bit 1 that the models have been set.
  public final BitSet assignedFlags = new BitSet(3);

  public MissionDailyGroupModel() {
    super();
  }

  public MissionDailyGroupModel title(@NonNull String title) {
    // Bit 0 marks the title as set; the models setter marks its own bit, and addTo checks both.
    assignedFlags.set(0);
    onMutation();
    this.title = title;
    return this;
  }

  public MissionDailyGroupModel models(@NonNull List<? extends EpoxyModel<?>> models) {
    // Bit 1 marks the models as assigned.
    assignedFlags.set(1);
    onMutation();
    this.models = models;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The models are checked before the title, so a model missing both reports the models first.
    if (!assignedFlags.get(1)) {
      throw new IllegalStateException("A value is required for setModels");
    }
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for title");
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MissionDailyGroup view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(MissionDailyGroup view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // refresh runs after the title and the models have been assigned.
    view.refresh();  }

  @Override
  public void bind(MissionDailyGroup view) {
    super.bind(view);
    // The daily listener is always cleared here; this model holds no listener to supply, and
    // unbind clears it as well.
    view.setDailyListener(null);
    view.setModels(models);
    view.title = title;
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionDailyGroup view = new MissionDailyGroup(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Returns this class so that chained calls keep access to title and models.
   */
  public MissionDailyGroupModel id(String id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionDailyGroup> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionDailyGroup> hide() {
    super.hide();
    return this;
  }

  @Override
  public void unbind(MissionDailyGroup view) {
    super.unbind(view);
    view.setDailyListener(null);
  }

  @Override
  public EpoxyModel<MissionDailyGroup> reset() {
    // Clears both bits, so the title and the models must be set again before addTo accepts the
    // model.
    assignedFlags.clear();
    title = null;
    models = null;
    super.reset();
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the total span count makes the section fill the full width of a grid.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionDailyGroup view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MissionDailyGroup view) {
    super.onVisibilityStateChanged(visibilityState, view);

  }

  @Override
  public void bind(MissionDailyGroup view, EpoxyModel<?> previousModel) {
    // With no previous model of the same class to diff against, the listener is cleared and both
    // values are set as in the plain bind.
    if (!(previousModel instanceof MissionDailyGroupModel)) {
      super.bind(view);
      view.setDailyListener(null);
      view.setModels(models);
      view.title = title;
      return;
    }
    MissionDailyGroupModel that = (MissionDailyGroupModel) previousModel;
    super.bind(view);
    // This path does not touch the daily listener; it only pushes the models or the title when
    // they changed.
    if (models != null ? !models.equals(that.models) : that.models != null) {
      view.setModels(models);
    }

    // The title is reassigned only when it differs; two nulls count as equal.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      view.title = title;
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MissionDailyGroupModel)) return false;
    if (!super.equals(o)) return false;

    MissionDailyGroupModel that = (MissionDailyGroupModel) o;

    // The models are compared before the title, but both must match for the models to be equal.
    if (models != null ? !models.equals(that.models) : that.models != null) {
      return false;
    }

    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Example: with base r, title hash t and models hash m, the result is 31 × (31 × (r + t) + m),
    // because the last step adds 0.
    result = result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (models != null ? models.hashCode() : 0);
    result = 31 * result + 0;
    return result;
  }

  @Override
  public String toString() {
    // Both the title and the models appear in the text; the models print through the list's own
    // toString.
    return "MissionDailyGroupModel_{"
        + "title_String=" + title
        + ", models_List=" + models
        + "}"
        + super.toString();
  }
}
