/*
 * Describes a full-width list row backed by a DetailCommentTitleItem view built in code, with no
 * attributes of its own. Epoxy calls buildView to create the view, bind, which only defers to the
 * base, and handlePostBind, which asks the view to bind itself. Any content therefore comes from
 * the view's own bind call, not from this model. equals and hashCode reduce to the base class
 * values, and the fixed id from withDefaultId suits a single title row per list.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

public final class DetailCommentTitleItemModel
    extends EpoxyModel<DetailCommentTitleItem>
    implements GeneratedModel<DetailCommentTitleItem> {

  // Runs before the view is bound.
  @Override
  public void handlePreBind(EpoxyViewHolder holder, final DetailCommentTitleItem object, final int position) {
    // Fails when the model's state differs from what it was when it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // No required attributes, so there is no field check after adding.
    addWithDebugValidation(controller);
  }

  // Runs after the view is bound.
  @Override
  public void handlePostBind(final DetailCommentTitleItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // The only per-row step, run after the base bind every time the row is bound, including diffed
    // rebinds.
    object.bind();
  }

  @Override
  public void unbind(DetailCommentTitleItem object) {
    // The model hands the view no callback, so nothing needs clearing here.
    super.unbind(object);
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailCommentTitleItem view = new DetailCommentTitleItem(parent.getContext());
    // MATCH_PARENT width and WRAP_CONTENT height: the title spans the list and is as tall as its
    // content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(DetailCommentTitleItem object) {
    super.bind(object);
  }

  @Override
  public void bind(DetailCommentTitleItem object, EpoxyModel previousModel) {
    // With no fields to compare, both branches end in the same base bind.
    if (!(previousModel instanceof DetailCommentTitleItemModel)) {
      bind(object);
      return;
    }
    DetailCommentTitleItemModel that = (DetailCommentTitleItemModel) previousModel;
    super.bind(object);
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView; layout(int) below throws for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  public DetailCommentTitleItemModel withDefaultId() {
    // Fixed string id shared by every title row instance.
    super.id("detailCommentTitleItem");
    return this;
  }

  public DetailCommentTitleItemModel withSpanSizeOverride(
      DetailCommentTitleItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public DetailCommentTitleItemModel spanSizeOverride(
      DetailCommentTitleItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> reset() {
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> layout(int layoutRes) {
    // Rejects any layout resource because the view is always created in buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentTitleItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailCommentTitleItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailCommentTitleItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetailCommentTitleItemModel)) return false;
    if (!super.equals(o)) return false;
    DetailCommentTitleItemModel that = (DetailCommentTitleItemModel) o;
    // With no fields of its own, equality rests on the base class check alone.
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each step multiplies by 31 and adds 0, so the result is the base hash times 31^4. A base
    // hash of 2 gives 1847042.
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    result = 31 * result + 0;
    return result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the full span count, so the title occupies a whole grid line.
    return totalSpanCount;
  }

  @Override
  public String toString() {
    // Only the class label and the base description appear, since the model stores no data.
    return "DetailCommentTitleItemModel_{}"
        + super.toString();
  }
}
