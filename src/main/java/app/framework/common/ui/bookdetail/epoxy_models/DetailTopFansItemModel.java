/*
 * Describes one full-width row of the book detail list that shows a RewardTopThree value in a
 * DetailTopFansItem built in code, plus an optional listener. rewardTopThree is required: its
 * setter marks bit 0, and addTo throws when that bit is unset, while the listener may stay null.
 * bind passes the listener through setListenerLookTopFans and writes rewardTopThree straight into
 * a view field; handlePostBind then calls bindView with both values already on the view. reset,
 * equals, hashCode and the partial bind all work from these same two fields.
 */
package app.framework.common.ui.bookdetail.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.model.RewardTopThree;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.HashCodes;

public final class DetailTopFansItemModel extends EpoxyModel implements GeneratedModel<DetailTopFansItem> {
    @NonNull
    public RewardTopThree rewardTopThree;
    // Bit 0 marks that the required rewardTopThree has been set.
    public final BitSet assignedAttributes = new BitSet(2);
    /**
     * Optional, and compared only by whether it is null.
     */
    public Function0<Unit> listener = null;

    // Called before binding.
    @Override
    public final void handlePreBind(EpoxyViewHolder holder, DetailTopFansItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Checked after adding, so a model never given rewardTopThree, or reset since, makes addTo
        // throw.
        if (!assignedAttributes.get(0)) {
            throw new IllegalStateException("A value is required for rewardTopThree");
        }
    }

    // Called after binding, once all properties are set.
    @Override
    public final void handlePostBind(DetailTopFansItem view, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has set the listener and the rewardTopThree field, so bindView reads
        // this model's values.
        view.bindView();
    }

    @Override
    public final void bind(Object object) {
        DetailTopFansItem view = (DetailTopFansItem) object;
        super.bind(view);
        view.setListenerLookTopFans(listener);
        // A plain field write on the view rather than a setter call; bindView in handlePostBind
        // comes after it.
        view.rewardTopThree = rewardTopThree;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        View view = new DetailTopFansItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public final DetailTopFansItemModel withDefaultId() {
        super.id("detailTopFansItem");
        return this;
    }

    public final DetailTopFansItemModel listener(Function0 listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final DetailTopFansItemModel rewardTopThree(@NonNull RewardTopThree rewardTopThree) {
        // Marks the required value as given, then calls onMutation before the value is stored.
        assignedAttributes.set(0);
        onMutation();
        this.rewardTopThree = rewardTopThree;
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DetailTopFansItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        DetailTopFansItemModel that = (DetailTopFansItemModel) o;
        RewardTopThree rewardTopThree = this.rewardTopThree;
        // Compares rewardTopThree with RewardTopThree.equals, null-safe; the listener then counts
        // only by whether it is present.
        if (rewardTopThree != null ? !rewardTopThree.equals(that.rewardTopThree) : that.rewardTopThree != null) {
            return false;
        }
        return (this.listener == null) == (that.listener == null);
    }

    public final DetailTopFansItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Full row: returns totalSpanCount, so a two-column grid gets 2.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        RewardTopThree rewardTopThree = this.rewardTopThree;
        // Uses the same scheme as equals: adds rewardTopThree's hash to the base result, then
        // multiplies by 31 and adds 1 when a listener is set. For example, base r with a null
        // rewardTopThree and no listener gives r*31.
        return (result + (rewardTopThree != null ? rewardTopThree.hashCode() : 0)) * 31 + (listener != null ? 1 : 0);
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
        // Views come only from buildView, so a layout resource cannot be set.
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object object) {
        // The cast throws ClassCastException for any view that is not a DetailTopFansItem.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (DetailTopFansItem) object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object object) {
        super.onVisibilityStateChanged(visibilityState, (DetailTopFansItem) object);
    }

    @Override
    public final EpoxyModel reset() {
        // Clears the required bit along with both fields, so a reused model needs rewardTopThree
        // again before addTo passes.
        assignedAttributes.clear();
        rewardTopThree = null;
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
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        return "DetailTopFansItemModel_{rewardTopThree_RewardTopThree=" + rewardTopThree + "}" + super.toString();
    }

    @Override
    public final void unbind(Object object) {
        DetailTopFansItem view = (DetailTopFansItem) object;
        super.unbind(view);
        // Removes the listener from the view being recycled.
        view.setListenerLookTopFans(null);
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
    public final void bind(Object object, EpoxyModel previouslyBoundModel) {
        DetailTopFansItem view = (DetailTopFansItem) object;
        // No comparable previous model exists, so both values are set unconditionally.
        if (!(previouslyBoundModel instanceof DetailTopFansItemModel)) {
            super.bind(view);
            view.setListenerLookTopFans(this.listener);
            view.rewardTopThree = this.rewardTopThree;
        } else {
            DetailTopFansItemModel that = (DetailTopFansItemModel) previouslyBoundModel;
            super.bind(view);
            Function0<Unit> listener = this.listener;
            // The listener is passed on only when it changes between null and non-null, so a new
            // non-null listener replacing an old non-null one never reaches the view.
            if ((listener == null) != (that.listener == null)) {
                view.setListenerLookTopFans(listener);
            }
            RewardTopThree rewardTopThree = this.rewardTopThree;
            RewardTopThree otherRewardTopThree = that.rewardTopThree;
            // Writes rewardTopThree only when it differs by equals: an old null and a new non-null
            // value write it, while two equal values skip it.
            if (rewardTopThree != null ? !rewardTopThree.equals(otherRewardTopThree) : otherRewardTopThree != null) {
                view.rewardTopThree = this.rewardTopThree;
            }
        }
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
