/*
 * Requests benefits for the given keys, converted from IntArray to a list, and wraps the reply as
 * a Success resource via RewardsSuccessWrapper.
 */
package app.framework.common.ui.reader

import com.elritix.common.transform.ResolvedErrors
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import app.model.Message
import io.reactivex.SingleSource
import resource.Resource
import resource.ResourceState

internal class RewardsAddActionLoader(private val viewModel: RewardsViewModel) : (IntArray) -> SingleSource<out Resource<Message>> {
  override fun invoke(key: IntArray): SingleSource<out Resource<Message>> {
    val source = viewModel.repository.requestBenefits(key.toList())
    val mapped = SingleMap<Message, Resource<Message>>(source) { RewardsSuccessWrapper(it) }
    // A failure is emitted as a value: an Error resource built from ResolvedErrors' code and
    // description, with null data.
    return SingleOnErrorReturn<Resource<Message>>(mapped, { e: Throwable ->
      val code = ResolvedErrors.code(e)
      val desc = ResolvedErrors.desc(e)
      Resource<Message>(ResourceState.Error(code, desc), null)
    }, null)
  }
}
