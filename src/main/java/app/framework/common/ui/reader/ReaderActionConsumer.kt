/*
 * Rx consumer that passes each value to the given block; the type branches 0, 1, 2 and else all
 * make the same call.
 */
package app.framework.common.ui.reader

class ReaderActionConsumer(private val type: Int, private val block: (Any?) -> Any?) : io.reactivex.functions.Consumer<Any?> {
  override fun accept(o: Any?) {
    when (type) {
      0 -> block(o)
      1 -> block(o)
      2 -> block(o)
      else -> block(o)
    }
  }
}
