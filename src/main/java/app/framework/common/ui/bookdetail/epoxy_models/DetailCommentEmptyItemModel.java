/*
 * Describes a stateless list row whose default layout is item_book_detail_comment_empty, built on
 * BaseDetailEpoxyModel. It holds no attributes, so binding, unbinding and visibility callbacks
 * defer to the base class, and equals and hashCode reduce to the base values. A controller can
 * give it a fixed id with withDefaultId and change span or visibility through the chained
 * overrides, each of which returns this same instance.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.fingerread.app.R;

public final class DetailCommentEmptyItemModel
    extends BaseDetailEpoxyModel
    implements GeneratedModel<View> {

  // Runs before the view is bound.
  @Override
  public void handlePreBind(EpoxyViewHolder holder, final View object, final int position) {
    // Fails when the model's state differs from what it was when it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // There are no required attributes, so nothing is checked after adding.
    addWithDebugValidation(controller);
  }

  // Runs after the view is bound.
  @Override
  public void handlePostBind(final View object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void unbind(View object) {
    super.unbind(object);
  }

  @Override
  public int getDefaultLayout() {
    // This row relies on a layout resource rather than a view built in code, which is why
    // layout(int) below forwards to the base instead of throwing.
    return R.layout.item_book_detail_comment_empty;
  }

  public DetailCommentEmptyItemModel withDefaultId() {
    // Fixed id shared by every instance of this row.
    super.id("detailCommentEmptyItem");
    return this;
  }

  public DetailCommentEmptyItemModel withSpanSizeOverride(
      DetailCommentEmptyItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public DetailCommentEmptyItemModel spanSizeOverride(
      DetailCommentEmptyItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public EpoxyModel<View> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<View> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<View> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<View> reset() {
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<View> layout(int layoutRes) {
    // Passed to the base, so a caller can replace the default layout returned above.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EpoxyModel<View> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<View> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<View> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<View> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<View> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<View> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, View object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, View object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetailCommentEmptyItemModel)) return false;
    if (!super.equals(o)) return false;
    DetailCommentEmptyItemModel that = (DetailCommentEmptyItemModel) o;
    // With no fields of its own, equality is decided by the base class check alone.
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds 0, so the result is the base hash times 31^4 (with int
    // overflow wrapping). For example, a base hash of 1 gives 923521.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public String toString() {
    return "DetailCommentEmptyItem_{}" + super.toString();
  }
}
