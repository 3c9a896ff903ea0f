/*
 * Configures a Carousel subclass from a model. The chained setters record settings, and bind
 * applies padding, fixed size, prefetch or visible count, the item decoration and the child models
 * in that order, then optionally scrolls to the start. Subclasses supply the view and a slot on it
 * that remembers the current decoration, so rebinding the same view replaces the decoration rather
 * than adding another. Every setter passes through self, which calls onMutation first. The bound,
 * unbound and visibility callbacks receive the model typed as the concrete subclass M.
 */
package app.framework.common.ui.home.epoxy_models

import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * Model of a horizontal list of child models, for the store's own Carousel views. It keeps the
 * settings Epoxy's CarouselModel_ has, plus an item decoration and a scroll back to the start on
 * every bind. The setters return the model itself ([M]), so they chain.
 */
@Suppress("UNCHECKED_CAST")
abstract class SnapCarouselModel<M : SnapCarouselModel<M, V>, V : Carousel> : EpoxyModel<V>(), GeneratedModel<V> {
    private var models: List<EpoxyModel<*>> = emptyList()
    private var hasFixedSize = false
    private var numViewsToShowOnScreen: Float? = null
    private var initialPrefetchItemCount: Int? = null
    private var paddingRes: Int? = null
    /**
     * NO_VALUE_SET stays the default; bind passes it to setPaddingDp when neither paddingRes nor
     * padding is set.
     */
    private var paddingDp: Int = Carousel.NO_VALUE_SET
    private var padding: Carousel.Padding? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var scrollTo0 = false
    private var boundListener: OnModelBoundListener<M, V>? = null
    private var unboundListener: OnModelUnboundListener<M, V>? = null
    private var visibilityChangedListener: OnModelVisibilityChangedListener<M, V>? = null
    private var visibilityStateChangedListener: OnModelVisibilityStateChangedListener<M, V>? = null

    /**
     * Calls onMutation before the change so Epoxy can detect edits made after the model was added
     * to a controller. It then returns this cast to M, which is correct only when M is the
     * concrete subclass itself.
     */
    private fun self(block: () -> Unit): M {
        onMutation()
        block()
        return this as M
    }

    fun models(models: List<EpoxyModel<*>>): M = self { this.models = models }
    fun hasFixedSize(hasFixedSize: Boolean): M = self { this.hasFixedSize = hasFixedSize }
    /**
     * The prefetch count and the visible count exclude each other: each setter clears the other,
     * so bind applies whichever was set last.
     */
    fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): M =
        self { this.numViewsToShowOnScreen = numViewsToShowOnScreen; initialPrefetchItemCount = null }
    fun initialPrefetchItemCount(initialPrefetchItemCount: Int): M =
        self { this.initialPrefetchItemCount = initialPrefetchItemCount; numViewsToShowOnScreen = null }
    /**
     * Each padding setter clears the sources that would beat it in bind (paddingRes over padding
     * over paddingDp), so the last write wins. paddingRes leaves paddingDp set, but bind ignores
     * paddingDp whenever paddingRes is present.
     */
    fun paddingRes(paddingRes: Int): M = self { this.paddingRes = paddingRes; padding = null }
    fun paddingDp(paddingDp: Int): M = self { this.paddingDp = paddingDp; paddingRes = null; padding = null }
    fun padding(padding: Carousel.Padding?): M = self { this.padding = padding; paddingRes = null }
    fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration): M = self { this.itemDecoration = itemDecoration }
    fun scrollTo0(scrollTo0: Boolean): M = self { this.scrollTo0 = scrollTo0 }
    fun onBind(listener: OnModelBoundListener<M, V>): M = self { boundListener = listener }
    fun onUnbind(listener: OnModelUnboundListener<M, V>): M = self { unboundListener = listener }
    fun onVisibilityChanged(listener: OnModelVisibilityChangedListener<M, V>): M = self { visibilityChangedListener = listener }
    fun onVisibilityStateChanged(listener: OnModelVisibilityStateChangedListener<M, V>): M =
        self { visibilityStateChangedListener = listener }

    /**
     * The id overloads are overridden only to call onMutation and return M, so ids chain like the
     * other setters.
     */
    override fun id(id: Long): M = self { super.id(id) }
    override fun id(id1: Long, id2: Long): M = self { super.id(id1, id2) }
    override fun id(key: CharSequence?): M = self { super.id(key) }
    override fun id(key: CharSequence?, id: Long): M = self { super.id(key, id) }
    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): M = self { super.id(key, *otherKeys) }
    override fun id(vararg ids: Number?): M = self { super.id(*ids) }
    override fun spanSizeOverride(spanSizeCallback: SpanSizeOverrideCallback?): M = self { super.spanSizeOverride(spanSizeCallback) }

    override fun getDefaultLayout(): Int = 0

    override fun bind(view: V) {
        super.bind(view)
        when {
            paddingRes != null -> view.setPaddingRes(paddingRes!!)
            padding != null -> view.setPadding(padding)
            else -> view.setPaddingDp(paddingDp)
        }
        view.setHasFixedSize(hasFixedSize)
        // The let returns Unit, which is non-null, so the elvis branch runs only when
        // initialPrefetchItemCount is null. In that case it uses the stored view count, or 0f if
        // none was stored.
        initialPrefetchItemCount?.let { view.setInitialPrefetchItemCount(it) }
            ?: view.setNumViewsToShowOnScreen(numViewsToShowOnScreen ?: 0f)
        // Decorations are compared by identity. If the view already holds this exact instance,
        // nothing changes. Otherwise the old one is removed before the new one is added and
        // recorded, so repeated binds never stack decorations. A null itemDecoration removes the
        // old one and records null.
        val old = decorationOf(view)
        if (old !== itemDecoration) {
            old?.let { view.removeItemDecoration(it) }
            itemDecoration?.let { view.addItemDecoration(it) }
            setDecoration(view, itemDecoration)
        }
        view.setModels(models)
        // Scrolling runs after setModels so it targets the new children; without it the view keeps
        // whatever scroll position it had.
        if (scrollTo0) view.scrollToPosition(0)
    }

    /** The decoration the view holds now. */
    abstract fun decorationOf(view: V): RecyclerView.ItemDecoration?

    /** Records [decoration] on the view. */
    abstract fun setDecoration(view: V, decoration: RecyclerView.ItemDecoration?)

    override fun unbind(view: V) {
        super.unbind(view)
        // The unbound listener runs before clear, so it still sees the carousel's children; clear
        // then drops them from the view.
        unboundListener?.onModelUnbound(this as M, view)
        view.clear()
    }

    /**
     * Checks that no setter changed the model between adding it to the controller and binding it.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: V, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * The bound listener runs after bind has applied every setting. The second check catches a
     * listener or bind that changed the model.
     */
    override fun handlePostBind(view: V, position: Int) {
        boundListener?.onModelBound(this as M, view, position)
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * The listener runs before the base handling and receives the model cast to M.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, view: V) {
        visibilityStateChangedListener?.onVisibilityStateChanged(this as M, view, visibilityState)
        super.onVisibilityStateChanged(visibilityState, view)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: V,
    ) {
        visibilityChangedListener?.onVisibilityChanged(
            this as M, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth
        )
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    /**
     * Equality covers the children and the layout settings. It leaves out the decoration,
     * scrollTo0 and the listeners, so changing only those does not make Epoxy rebind the carousel.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is SnapCarouselModel<*, *> && models == other.models &&
            hasFixedSize == other.hasFixedSize && paddingDp == other.paddingDp && padding == other.padding &&
            paddingRes == other.paddingRes && numViewsToShowOnScreen == other.numViewsToShowOnScreen &&
            initialPrefetchItemCount == other.initialPrefetchItemCount

    /**
     * Only the children are mixed into the base hash. This stays consistent because models are
     * part of equals.
     */
    override fun hashCode(): Int = super.hashCode() * 31 + models.hashCode()
}
