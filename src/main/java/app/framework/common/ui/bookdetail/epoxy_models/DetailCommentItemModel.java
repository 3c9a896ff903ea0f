/*
 * Describes one full-width list row that shows a single comment in a DetailCommentItem view built
 * in code. A controller sets a required Comment, an int index and an optional three-argument
 * callback through the chained setters. addTo rejects the model if comment(...) was never called.
 * On bind the values are pushed onto the view, and a diff against the previous model touches only
 * what changed. handlePostBind then asks the view to bindData. equals and hashCode cover the
 * comment, the index and only whether a callback is present.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.Comment;
import kotlin.jvm.functions.Function3;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import util.HashCodes;

public final class DetailCommentItemModel
    extends EpoxyModel<DetailCommentItem>
    implements GeneratedModel<DetailCommentItem> {
  // Tracks which required attributes have been set.
  public final BitSet assignedFields = new BitSet(3);

  /**
   * Required. addTo checks bit 0 of assignedFields, which only comment(...) sets, rather than this
   * field's value.
   */
  @NonNull
  public Comment comment;

  /**
   * Defaults to 0 and is not required, so every row never given an index carries 0.
   */
  public int index_Int = 0;

  /**
   * Called with a View, the Comment and an Integer. It is handed to the view in bind and removed
   * in unbind.
   */
  public Function3<? super View, ? super Comment, ? super Integer, Unit> listener = null;

  // Runs before the view is bound.
  @Override
  public void handlePreBind(EpoxyViewHolder holder, final DetailCommentItem object, final int position) {
    // Fails when the model changed after being added to the controller, so all setters must run
    // before addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Checked after the model has been added, so a missing comment throws at add time rather than
    // at bind time.
    if (!assignedFields.get(0)) {
      throw new IllegalStateException("A value is required for comment");
    }
  }

  // Runs after the view is bound.
  @Override
  public void handlePostBind(final DetailCommentItem object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // Runs after bind has set index, listener and comment on the view, so bindData reads current
    // values.
    object.bindData();
  }

  @Override
  public void unbind(DetailCommentItem object) {
    super.unbind(object);
    // Drops the callback so a recycled view does not keep calling back into this model.
    object.setListener(null);
  }

  @Override
  public View buildView(ViewGroup parent) {
    DetailCommentItem view = new DetailCommentItem(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(DetailCommentItem object) {
    super.bind(object);
    // Index and listener go through setters, while comment is written straight to the view's
    // public field; the display is refreshed later in handlePostBind.
    object.setIndex(index_Int);
    object.setListener(listener);
    object.comment = comment;
  }

  @Override
  public void bind(DetailCommentItem object, EpoxyModel previousModel) {
    if (!(previousModel instanceof DetailCommentItemModel)) {
      bind(object);
      return;
    }
    DetailCommentItemModel that = (DetailCommentItemModel) previousModel;
    super.bind(object);
    // Each property is compared with the previous model's and written only when different. For
    // example, moving from index 2 to 3 calls setIndex(3), while an equal comment is left as is.
    if (this.index_Int != that.index_Int) {
      object.setIndex(index_Int);
    }
    // Only nullness is compared, so swapping one non-null callback for another is not pushed to
    // the view here.
    if ((this.listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    if (this.comment != null ? !this.comment.equals(that.comment) : that.comment != null) {
      object.comment = comment;
    }
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    return 0;
  }

  public DetailCommentItemModel comment(@NonNull Comment comment) {
    // Marks the required attribute as set for the check in addTo.
    assignedFields.set(0);
    onMutation();
    this.comment = comment;
    return this;
  }

  public DetailCommentItemModel index(int index) {
    onMutation();
    this.index_Int = index;
    return this;
  }

  public DetailCommentItemModel listener(Function3 listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * Caller-supplied string id, unlike the fixed ids of the other comment rows. Each comment row
   * needs its own id for Epoxy to tell rows apart.
   */
  public DetailCommentItemModel withId(String id) {
    super.id(id);
    return this;
  }

  public DetailCommentItemModel withSpanSizeOverride(
      DetailCommentItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public DetailCommentItemModel spanSizeOverride(
      DetailCommentItemModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> hide() {
    super.hide();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> show() {
    super.show();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> reset() {
    // Clears the required flag and restores the defaults (null comment, index 0, no callback), so
    // addTo throws until comment is set again.
    assignedFields.clear();
    this.comment = null;
    this.index_Int = 0;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> layout(int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public EpoxyModel<DetailCommentItem> id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EpoxyModel<DetailCommentItem> id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DetailCommentItem object) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DetailCommentItem object) {
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetailCommentItemModel)) return false;
    if (!super.equals(o)) return false;
    DetailCommentItemModel that = (DetailCommentItemModel) o;
    if (comment != null ? !comment.equals(that.comment) : that.comment != null) return false;
    if (index_Int != that.index_Int) return false;
    // Callbacks count as equal whenever both are set or both are null, whatever functions they
    // hold.
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
    result = result + (comment != null ? comment.hashCode() : 0);
    // Continuing the sum: with combine result c, comment hash h, index 4 and a callback set, the
    // result is 31*(31*(c+h)+4)+1.
    result = 31 * result + index_Int;
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always the full span count, so the row fills the whole grid line.
    return totalSpanCount;
  }

  @Override
  public String toString() {
    // The callback is left out; only the comment, the index and the base description appear.
    return "DetailCommentItemModel_{"
        + "comment_Comment=" + comment
        + ", index_Int=" + index_Int
        + "}"
        + super.toString();
  }
}
