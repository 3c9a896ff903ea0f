/*
 * Describes one full-width PaymentBanner row in an Epoxy list. setAct, setListener and
 * setVisibleChangeListener fill the model, addTo insists that act was set, and bind copies the
 * values onto a view that buildView creates in code. Every setter passes through onMutation, and
 * handlePreBind and handlePostBind check that the model stayed unchanged around binding. After the
 * values are copied, handlePostBind has the view render through bindBanner, and visibility
 * callbacks reach the view before the base class handles them. equals and hashCode use act plus
 * only whether each listener is set.
 */
package app.framework.common.ui.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.elritix.domain.model.ActOperation;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import util.HashCodes;

public final class PaymentBannerModel extends EpoxyModel<PaymentBanner>
        implements GeneratedModel<PaymentBanner> {
    /**
     * Tracks which required setters have run. Bit 0 stands for act: setAct sets it, addTo checks
     * it and reset clears it.
     */
    public final BitSet assignedFields = new BitSet(3);
    @NonNull
    public ActOperation act;
    public Function0<Unit> listener = null;
    public Function1<? super Boolean, Unit> visibleChangeListener = null;

    @Override
    public final void handlePreBind(EpoxyViewHolder epoxyHolder, PaymentBanner object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the model has already gone to the controller, so a build that skips
        // setAct fails here rather than later at bind time.
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for act");
        }
    }

    @Override
    public final void handlePostBind(PaymentBanner object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after bind has copied act and both listeners, so bindBanner works from the current
        // values.
        object.bindBanner();
    }

    @Override
    public final void bind(PaymentBanner viewToBind) {
        super.bind(viewToBind);
        viewToBind.act = act;
        viewToBind.setVisibleChangeListener(visibleChangeListener);
        viewToBind.setListener(listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        PaymentBanner view = new PaymentBanner(parent.getContext());
        // The width fills the parent and the height follows the content. Together with getSpanSize
        // returning the full span count, the banner takes a whole row.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @NonNull
    public final PaymentBannerModel setAct(@NonNull ActOperation act) {
        // @NonNull is not enforced at runtime, so the check is explicit. It runs before bit 0 is
        // set, so a rejected call leaves act still unassigned.
        if (act == null) {
            throw new IllegalArgumentException("act cannot be null");
        }
        this.assignedFields.set(0);
        // onMutation runs before the write so Epoxy can reject a change to a model that was
        // already added to a controller.
        this.onMutation();
        this.act = act;
        return this;
    }

    public final PaymentBannerModel useDefaultId() {
        // This is a fixed id, so two banners using default ids in one build would share the same
        // id.
        super.id("paymentBanner");
        return this;
    }

    public final PaymentBannerModel setListener(Function0  listener) {
        this.onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof PaymentBannerModel)) {
            return false;
        } else if (!super.equals(obj)) {
            return false;
        } else {
            PaymentBannerModel other = (PaymentBannerModel) obj;
            other.getClass();
            ActOperation act = this.act;
            if (act == null) {
                if (other.act != null) {
                    return false;
                }
            } else if (!act.equals(other.act)) {
                return false;
            }

            // Listeners count only by whether they are set. Two models with different non-null
            // listeners compare equal, so the diffing bind will not hand a swapped listener to the
            // view.
            if ((this.listener == null) != (other.listener == null)) {
                return false;
            } else {
                return (this.visibleChangeListener == null) == (other.visibleChangeListener == null);
            }
        }
    }

    public final PaymentBannerModel setVisibleChangeListener(Function1<? super Boolean, Unit>  visibleChangeListener) {
        this.onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Base hash mixed with four empty slots.
        int result = HashCodes.combine(super.hashCode(), 31, 0, 31, 0, 31, 0, 31, 0, 31);
        ActOperation act = this.act;
        // The act hash is added, not multiplied, onto the combined base, and each listener flag is
        // then folded in with a factor of 31. For base b, act hash h and only the listener set,
        // the result is (b+h)*961 + 31.
        result = result + (act != null ? act.hashCode() : 0);
        result = 31 * result + (this.listener != null ? 1 : 0);
        result = 31 * result + (this.visibleChangeListener != null ? 1 : 0);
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
    public final EpoxyModel layout(int arg1) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleWidth, int visibleHeight, PaymentBanner object) {
        // debugState runs on every change in visible percentage, before the base handling.
        object.debugState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleWidth, visibleHeight, object);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PaymentBanner object) {
        // The view receives the new visibility state first, then the base class does.
        object.updateState(visibilityState);
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public final EpoxyModel reset() {
        // With the bits cleared, addTo throws again until setAct is called anew.
        assignedFields.clear();
        this.act = null;
        this.listener = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback  override) {
        super.spanSizeOverride(override);
        return this;
    }

    @Override
    public final String toString() {
        // Only act is printed; the listeners are left out.
        return "PaymentBannerModel_{act_ActOperation=" + this.act + "}" + super.toString();
    }

    @Override
    public final void unbind(PaymentBanner object) {
        super.unbind(object);
        // act stays on the view. Only the two callbacks are dropped, so a recycled view keeps no
        // callbacks from its previous row.
        object.setListener(null);
        object.setVisibleChangeListener(null);
    }

    @Override
    public final EpoxyModel id(Number[] arg1) {
        super.id(arg1);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long arg1, long arg2) {
        super.id(arg1, arg2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence arg1) {
        super.id(arg1);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, CharSequence[] arg2) {
        super.id(arg1, arg2);
        return this;
    }

    // Against a previous model of this type, only changed properties are pushed to the view.
    @Override
    public final void bind(PaymentBanner viewToBind, EpoxyModel<?> prev) {
        if (!(prev instanceof PaymentBannerModel)) {
            super.bind(viewToBind);
            viewToBind.act = act;
            viewToBind.setVisibleChangeListener(visibleChangeListener);
            viewToBind.setListener(listener);
        } else {
            PaymentBannerModel other = (PaymentBannerModel) prev;
            super.bind(viewToBind);
            ActOperation act = this.act;
            // This is a null-safe comparison: act is reassigned only when it differs from the
            // previous model's value by ActOperation.equals.
            if (act == null) {
                if (other.act != null) {
                    viewToBind.act = this.act;
                }
            } else if (!act.equals(other.act)) {
                viewToBind.act = this.act;
            }

            // A listener is pushed only when one model has it and the other does not, which is the
            // same test equals uses.
            if (!(this.visibleChangeListener == null == (other.visibleChangeListener == null))) {
                viewToBind.setVisibleChangeListener(visibleChangeListener);
            }

            if (!(this.listener == null == (other.listener == null))) {
                viewToBind.setListener(listener);
            }

        }
    }

    @Override
    public final EpoxyModel id(CharSequence arg1, long arg2) {
        super.id(arg1, arg2);
        return this;
    }
}
