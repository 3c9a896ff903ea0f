/*
 * Extends the DetailCommentEntrance model for use in an Epoxy list, adding a chained listener
 * setter, the fixed default id "detailCommentEntrance tags" and the layout
 * book_detail_item_comment_entrance. Binding with the ViewBindingHolder is left to the superclass.
 * This class wraps it with checks that the model was not changed after being added or during a
 * bind. equals and hashCode compare the listener with its own equals, so a newly created lambda
 * makes the model differ and Epoxy rebinds the row.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import app.framework.common.ui.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyController;
import com.fingerread.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.HashCodes;

public class DetailCommentEntrance_ extends DetailCommentEntrance implements GeneratedModel<ViewBindingHolder> {

  @Override
  public final void handlePreBind(EpoxyViewHolder epoxyHolder, ViewBindingHolder holder, int position) {
    // Epoxy throws here if a setter changed the model after addTo recorded its state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public final void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No field is required, so the model is added without further checks.
    addWithDebugValidation(controller);
  }

  @Override
  public final void handlePostBind(ViewBindingHolder holder, int position) {
    // Re-checks the recorded state after the superclass bind, which catches any change made to the
    // model during binding.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public final DetailCommentEntrance_ setDefaultId() {
    super.id("detailCommentEntrance tags");
    return this;
  }

  public final DetailCommentEntrance_ listener(Function0<Unit> listener) {
    // Lets Epoxy refuse the change once the model belongs to a built list.
    onMutation();
    this.listener = listener;
    return this;
  }

  public final DetailCommentEntrance_ setSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DetailCommentEntrance_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DetailCommentEntrance_ that = (DetailCommentEntrance_) o;
    // Unlike a null-only comparison, two different lambda instances make the models unequal.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int getDefaultLayout() {
    // Epoxy inflates this layout for the row.
    return R.layout.book_detail_item_comment_entrance;
  }

  @Override
  public final int hashCode() {
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    // Uses the listener's own hash, so the hash changes whenever a new lambda is set.
    result = result + (listener != null ? listener.hashCode() : 0);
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
  public final void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      final ViewBindingHolder object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object );
  }

  @Override
  public final void onVisibilityStateChanged(final int visibilityState,
      final ViewBindingHolder object) {
    super.onVisibilityStateChanged(visibilityState, object );
  }

  @Override
  public final EpoxyModel reset() {
    // Resets only the listener here; the base model's state is cleared by super.reset.
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public final EpoxyModel show() {
    super.show();
    return this;
  }

  @Override
  public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public final String toString() {
    // No fields are printed for this model, only the base model's description.
    return "DetailCommentEntrance_{"
        + "}"
        + super.toString();
  }

  @Override
  public final void unbind(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public final EpoxyModel id(Number... ids) {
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
  public final EpoxyModel id(CharSequence key1, CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public final EpoxyModel id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }
}
