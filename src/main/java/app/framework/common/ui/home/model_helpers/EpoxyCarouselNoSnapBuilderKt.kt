/*
 * Adds a no-snap carousel to this collector: the lambda sets up a new builder and its children,
 * and the resulting model is then added and returned.
 */
package app.framework.common.ui.home.model_helpers

import app.framework.common.ui.home.epoxy_models.CarouselNoSnapModel
import com.airbnb.epoxy.ModelCollector
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
fun ModelCollector.carouselNoSnapBuilder(builder: EpoxyCarouselNoSnapBuilder.() -> Unit): CarouselNoSnapModel {
    // The contract tells the compiler that the lambda runs exactly once, in place.
    contract { callsInPlace(builder, InvocationKind.EXACTLY_ONCE) }
    val modelBuilder = EpoxyCarouselNoSnapBuilder()
    modelBuilder.builder()
    add(modelBuilder.carouselNoSnapModel)
    return modelBuilder.carouselNoSnapModel
}
