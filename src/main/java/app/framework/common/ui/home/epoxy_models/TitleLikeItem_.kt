/*
 * Concrete Epoxy model over TitleLikeItem that shows a title text, inflated from
 * item_home_recommend_title_like into a ViewBindingHolder. setTitle records the change with
 * onMutation before storing the text. The pre-bind and post-bind hooks throw if the model changed
 * after being added or during bind. Equality and hashing combine the base model with the text.
 * Unlike the other overrides here, reset always throws.
 */
package app.framework.common.ui.home.epoxy_models

import app.framework.common.ui.home.model_helpers.ViewBindingHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.fingerread.app.R

public open class TitleLikeItem_ : TitleLikeItem(),
    GeneratedModel<ViewBindingHolder> {

  public final override fun handlePreBind(viewHolder: EpoxyViewHolder, holder: ViewBindingHolder, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position)
  }

  public final override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    // No required-field check follows, so the model is added whether or not setTitle was called.
    addWithDebugValidation(controller)
  }

  public final override fun handlePostBind(holder: ViewBindingHolder, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
  }

  public fun setMoreBooksId(): TitleLikeItem_ {
    // Each model using this shares the string id "MoreBooks", so Epoxy treats them as one item
    // across rebuilds.
    super.id("MoreBooks")
    return this
  }

  public fun withSpanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): TitleLikeItem_ {
    super.spanSizeOverride(callback)
    return this
  }

  public fun setTitle(text: String): TitleLikeItem_ {
    // onMutation runs before the write so changes made after addTo are caught by validation.
    onMutation()
    this.text = text
    return this
  }

  public final override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TitleLikeItem_) return false
    if (!super.equals(other)) return false
    // Titles are compared with Kotlin ==, so equal strings count as equal models even when they
    // are different instances.
    if (text != other.text) return false
    return true
  }

  /**
   * This layout is used unless layout() supplies another resource.
   */
  public final override fun getDefaultLayout(): Int = R.layout.item_home_recommend_title_like

  public final override fun hashCode(): Int {
    var result = super.hashCode()
    // four slots that always contribute 0
    repeat(4) { result = 31 * result }
    result = 31 * result + (text?.hashCode() ?: 0)
    return result
  }

  public final override fun hide(): EpoxyModel<ViewBindingHolder> {
    super.hide()
    return this
  }

  public final override fun id(id: Long): EpoxyModel<ViewBindingHolder> {
    super.id(id)
    return this
  }

  public final override fun layout(layoutRes: Int): EpoxyModel<ViewBindingHolder> {
    // Delegates to Epoxy, so a different layout resource can replace the default.
    super.layout(layoutRes)
    return this
  }

  public final override fun onVisibilityChanged(
    percentVisibleHeight: Float,
    percentVisibleWidth: Float,
    totalViewHeight: Int,
    totalViewWidth: Int,
    holder: ViewBindingHolder,
  ): Unit {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, totalViewHeight,
        totalViewWidth, holder)
  }

  public final override fun onVisibilityStateChanged(visibilityState: Int,
      holder: ViewBindingHolder): Unit {
    super.onVisibilityStateChanged(visibilityState, holder)
  }

  /**
   * Every call throws, so this model cannot be reset and reused.
   */
  public final override fun reset(): EpoxyModel<ViewBindingHolder> {
    // text is non-null, so clearing it fails before anything else is reset
    throw NullPointerException()
  }

  public final override fun show(): EpoxyModel<ViewBindingHolder> {
    super.show()
    return this
  }

  public final override fun spanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<ViewBindingHolder> {
    super.spanSizeOverride(callback)
    return this
  }

  public final override fun toString(): String {
    // Prints the text under the label "title" ahead of the base model's description.
    return "TitleLikeItem_{title=$text}${super.toString()}"
  }

  public final override fun unbind(holder: ViewBindingHolder): Unit {
    // Adds no cleanup beyond the base unbind.
    super.unbind(holder)
  }

  public final override fun id(vararg ids: Number?): EpoxyModel<ViewBindingHolder> {
    super.id(*ids)
    return this
  }

  public final override fun show(show: Boolean): EpoxyModel<ViewBindingHolder> {
    super.show(show)
    return this
  }

  public final override fun id(id1: Long, id2: Long): EpoxyModel<ViewBindingHolder> {
    super.id(id1, id2)
    return this
  }

  public final override fun id(key: CharSequence?): EpoxyModel<ViewBindingHolder> {
    super.id(key)
    return this
  }

  public final override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<ViewBindingHolder> {
    super.id(key, *otherKeys)
    return this
  }

  public final override fun id(key: CharSequence?, id: Long): EpoxyModel<ViewBindingHolder> {
    super.id(key, id)
    return this
  }
}
