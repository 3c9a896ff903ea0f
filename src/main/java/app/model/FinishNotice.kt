/*
 * A plain class, not a data class, so two instances are equal only when they are the same object.
 */
package app.model

class FinishNotice(
    val time: Long,
    val message: String,
    val isFinished: Boolean,
    val finishIds: List<Int>
)
