/*
 * Carries the data for a full-width check-in row: the WelfareSign, today's position as an int, and
 * two optional callbacks, one taking a WelfareSignItem and one taking no argument. addTo rejects
 * the model if the sign was never set. bind passes all four values to a MissionCheckInItem built
 * in code, and handlePostBind then calls the view's own bind method so it renders from them. On a
 * rebind against an earlier model of the same class, each value is pushed only if it changed.
 * Setters must run before the model is added, since onMutation and the pre- and post-bind checks
 * fail on later changes.
 */
package app.framework.common.ui.rewards.epoxy;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import util.HashCodes;

import app.model.WelfareSign;
import app.model.WelfareSignItem;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MissionCheckInItemModel extends EpoxyModel<MissionCheckInItem>
    implements GeneratedModel<MissionCheckInItem> {
  /**
   * Required. It is null until setWelfareSign runs and again after reset.
   */
  @NonNull
  public WelfareSign welfareSign;

  /**
   * Defaults to 0, which is also what reset restores; there is no range check on this value.
   */
  public int todayPosition = 0;

  /**
   * Receives a WelfareSignItem; it is cleared from the view on unbind.
   */
  public Function1<? super WelfareSignItem, Unit> checkInListener = null;

  /**
   * A callback with no argument; it is also cleared from the view on unbind.
   */
  public Function0<Unit> checkRuleListener = null;

  public MissionCheckInItemModel setWelfareSign(
      @NonNull WelfareSign welfareSign) {
    // Only the sign sets a bit; the other setters have no required flag, so addTo checks bit 0
    // alone.
    assignedFlags.set(0);
    onMutation();
    this.welfareSign = welfareSign;
    return this;
  }

  public MissionCheckInItemModel setTodayPosition(int todayPosition) {
    // onMutation comes before the assignment, so a change after the model was added is caught
    // before it takes effect.
    onMutation();
    this.todayPosition=todayPosition;
    return this;
  }

  public MissionCheckInItemModel setCheckInListener(
      Function1<? super WelfareSignItem, Unit> checkInListener) {
    onMutation();
    this.checkInListener=checkInListener;
    return this;
  }

  public MissionCheckInItemModel setCheckRuleListener(
      Function0<Unit> checkRuleListener) {
    onMutation();
    this.checkRuleListener=checkRuleListener;
    return this;
  }

  // Bit 0 records that the required sign has been set.
  public final BitSet assignedFlags = new BitSet(4);

  public MissionCheckInItemModel setDefaultId() {
    // Every model given this default carries the same fixed id, so two of them in one controller
    // would share it.
    super.id("missionCheckIn"); return this;
  }


  public MissionCheckInItemModel() {
    super();
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, MissionCheckInItem view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // This check runs after the model has been added and its state recorded, so a missing sign
    // throws only after that.
    if (!assignedFlags.get(0)) {
      throw new IllegalStateException("A value is required for sign");
    }
  }

  @Override
  public void handlePostBind(MissionCheckInItem view, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The view's own bind runs last, after either bind has set the sign, the position and the
    // listeners.
    view.bind();  }

  @Override
  public void bind(MissionCheckInItem view) {
    super.bind(view);
    view.setCheckRuleListener(checkRuleListener);
    view.sign = welfareSign;
    view.setCheckInListener(checkInListener);
    // Today's position goes through a setter on the view, while the sign is written to a field.
    view.setToDayPosition(todayPosition);
  }

  @Override
  public View buildView(ViewGroup parent) {
    MissionCheckInItem view = new MissionCheckInItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel<MissionCheckInItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<MissionCheckInItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<MissionCheckInItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public void unbind(MissionCheckInItem view) {
    super.unbind(view);
    view.setCheckInListener(null);
    // Both callbacks are removed so a recycled view cannot call into this model.
    view.setCheckRuleListener(null);
  }

  @Override
  public EpoxyModel<MissionCheckInItem> reset() {
    assignedFlags.clear();
    welfareSign = null;
    // Restores the same defaults as a newly built model: position 0 and no required flag set.
    todayPosition = 0;
    checkInListener = null;
    checkRuleListener = null;
    super.reset();
    return this;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returning the full span count makes the row fill the width of a grid.
    return totalSpanCount;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, MissionCheckInItem view) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);

  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, MissionCheckInItem view) {
    super.onVisibilityStateChanged(visibilityState, view);

  }

  @Override
  public void bind(MissionCheckInItem view, EpoxyModel<?> previousModel) {
    // Without a previous model of the same class, all four values are applied in the same order as
    // the plain bind.
    if (!(previousModel instanceof MissionCheckInItemModel)) {
      super.bind(view);
      view.setCheckRuleListener(checkRuleListener);
      view.sign = welfareSign;
      view.setCheckInListener(checkInListener);
      view.setToDayPosition(todayPosition);
      return;
    }
    MissionCheckInItemModel that = (MissionCheckInItemModel) previousModel;
    super.bind(view);
    // Callbacks are compared only by whether they are null, so replacing one non-null callback
    // with another leaves the view's callback untouched.
    if ((checkRuleListener == null) != (that.checkRuleListener == null)) {
      view.setCheckRuleListener(checkRuleListener);
    }

    // The sign is compared with equals; two nulls count as the same.
    if ((welfareSign != null ? !welfareSign.equals(that.welfareSign) : that.welfareSign != null)) {
      view.sign = welfareSign;
    }

    if ((checkInListener == null) != (that.checkInListener == null)) {
      view.setCheckInListener(checkInListener);
    }

    // Example: a position of 2 following 3 is pushed to the view; 3 following 3 is skipped.
    if (todayPosition != that.todayPosition) {
      view.setToDayPosition(todayPosition);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MissionCheckInItemModel)) return false;
    if (!super.equals(o)) return false;

    MissionCheckInItemModel that = (MissionCheckInItemModel) o;

    if ((welfareSign != null ? !welfareSign.equals(that.welfareSign) : that.welfareSign != null)) {
      return false;
    }

    // todayPosition takes part in equality, so a changed position alone makes two models differ.
    if (todayPosition != that.todayPosition) {
      return false;
    }

    if ((checkInListener == null) != (that.checkInListener == null)) {
      return false;
    }

    if ((checkRuleListener == null) != (that.checkRuleListener == null)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (welfareSign != null ? welfareSign.hashCode() : 0);
    // Example: with base r, sign hash s, position 2 and both callbacks set, the result is 31 × (31
    // × (31 × (r + s) + 2) + 1) + 1, wrapping on int overflow.
    result = 31 * result + todayPosition;
    result = 31 * result + (checkInListener != null ? 1 : 0);
    result = 31 * result + (checkRuleListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the sign and the position are printed; the callbacks are left out.
    return "MissionCheckInItemModel_{"
        + "sign_WelfareSign=" + welfareSign
        + ", todayPosition_Int=" + todayPosition
        + "}"
        + super.toString();
  }
}
