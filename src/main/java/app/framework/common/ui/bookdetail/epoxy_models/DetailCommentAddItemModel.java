/*
 * Describes one full-width list row that shows a DetailCommentAddItem view built in code. The row
 * carries a required BookDetailScoreInfo and an optional no-argument callback. A controller fills
 * it through the chained setters, and addTo then rejects the model if the score info was never
 * set. Epoxy later calls buildView, bind and handlePostBind: bind pushes the stored values onto
 * the view, and handlePostBind asks the view to refresh its score views. equals and hashCode cover
 * the score info, and only whether a callback is present.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.BookDetailScoreInfo;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.HashCodes;

public final class DetailCommentAddItemModel
    extends EpoxyModel<DetailCommentAddItem>
    implements GeneratedModel<DetailCommentAddItem> {
  // Tracks which required attributes have been set.
  public final BitSet assignedFields = new BitSet(2);

  /**
   * Required. addTo checks bit 0 of assignedFields rather than this field, and that bit is set
   * only by the bookDetailScoreInfo(...) setter.
   */
  @NonNull
  public BookDetailScoreInfo bookDetailScoreInfo;

  /**
   * Optional and null by default. Only its nullness takes part in equals, hashCode and the diffing
   * bind.
   */
  public Function0<Unit> listener = null;

  // Runs before the view is bound.
  @Override
  public void handlePreBind(EpoxyViewHolder holder, final DetailCommentAddItem object, final int position) {
    // Fails when the model's state no longer matches what it was when it was added to the
    // controller, so every setter must run before addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The required-field check comes after super.addTo and the debug validation, so the model has
    // already been added when the exception for a missing bookDetailScoreInfo is thrown.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for bookDetailScoreInfo");
    }
  }

  // Runs after the view is bound.
  @Override
  public void handlePostBind(final DetailCommentAddItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after bind has copied listener and bookDetailScoreInfo onto the view, so the refresh
    // reads the current values.
    object.updateScoreViews();
  }

  @Override
  public void unbind(DetailCommentAddItem object) {
    super.unbind(object);
    // Clears the callback so a recycled view does not keep invoking this model's listener.
    object.setListener(null);
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailCommentAddItem view = new DetailCommentAddItem(parent.getContext());
    // MATCH_PARENT width and WRAP_CONTENT height make the row span the list and size to its
    // content, matching getSpanSize, which returns the full span count.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(DetailCommentAddItem object) {
    super.bind(object);
    object.setListener(listener);
    // Written straight to the view's public field with no redraw here; the score views are
    // refreshed in handlePostBind.
    object.bookDetailScoreInfo = bookDetailScoreInfo;
  }

  @Override
  public void bind(DetailCommentAddItem object, EpoxyModel previousModel) {
    // A previous model of another type cannot be diffed, so the full bind reassigns every
    // property.
    if (!(previousModel instanceof DetailCommentAddItemModel)) {
      bind(object);
      return;
    }
    DetailCommentAddItemModel that = (DetailCommentAddItemModel) previousModel;
    super.bind(object);
    // Compares nullness only. Going from null to non-null sets the listener, but two different
    // non-null callbacks leave the view's listener unchanged.
    if ((this.listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    // Null-safe comparison: the view's score info is replaced only when the values differ, for
    // example old null and new non-null, or two unequal objects.
    if (this.bookDetailScoreInfo != null ? !this.bookDetailScoreInfo.equals(that.bookDetailScoreInfo) : that.bookDetailScoreInfo != null) {
      object.bookDetailScoreInfo = bookDetailScoreInfo;
    }
  }

  @Override
  public int getDefaultLayout() {
    // Views come only from buildView. layout(int) throws for the same reason.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  public DetailCommentAddItemModel bookDetailScoreInfo(
      @NonNull BookDetailScoreInfo bookDetailScoreInfo) {
    // Null is rejected before any state changes, so a failed call leaves assignedFields and the
    // stored value untouched.
    if (bookDetailScoreInfo == null) {
      throw new IllegalArgumentException("bookDetailScoreInfo cannot be null");
    }
    assignedFields.set(0);
    // Called before the field changes; Epoxy uses it to detect edits made after the model was
    // added.
    onMutation();
    this.bookDetailScoreInfo = bookDetailScoreInfo;
    return this;
  }

  public DetailCommentAddItemModel details(Function0<Unit> listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public DetailCommentAddItemModel withDefaultId() {
    // Every instance gets the same string id, so this suits a single row of this kind per list.
    super.id("detailCommentAddItem");
    return this;
  }

  public DetailCommentAddItemModel withSpanSizeOverride(
      DetailCommentAddItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public DetailCommentAddItemModel spanSizeOverride(
      DetailCommentAddItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> reset() {
    // Clears the required flag as well, so addTo throws again until bookDetailScoreInfo is set
    // anew.
    assignedFields.clear();
    this.bookDetailScoreInfo = null;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentAddItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailCommentAddItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailCommentAddItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetailCommentAddItemModel)) return false;
    if (!super.equals(o)) return false;
    DetailCommentAddItemModel that = (DetailCommentAddItemModel) o;
    if (bookDetailScoreInfo != null ? !bookDetailScoreInfo.equals(that.bookDetailScoreInfo) : that.bookDetailScoreInfo != null) return false;
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // The base hash goes through HashCodes.combine, then the score info hash is added. Last, the
    // callback adds 1 or 0 depending only on whether it is set: with combine result c, score hash
    // h and a callback, the result is 31*(c+h)+1.
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (bookDetailScoreInfo != null ? bookDetailScoreInfo.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always returns the whole span count, for example 3 out of 3 columns, so the row fills a grid
    // line.
    return totalSpanCount;
  }

  @Override
  public String toString() {
    // The callback is left out of the text; only the score info and the base description appear.
    return "DetailCommentAddItemModel_{"
        + "bookDetailScoreInfo_BookDetailScoreInfo=" + bookDetailScoreInfo
        + "}"
        + super.toString();
  }
}
