/*
 * Consumer that passes each value to the wrapped function. Every kind, whether 0, 1, 2 or any
 * other, makes the same call.
 */
package com.elritix.data

class SwitchedConsumer(val kind: Int, val function: Function1<Any?, Any?>
) : io.reactivex.functions.Consumer<Any?> {
	override fun accept(p1: Any?) {
		when (kind) {
			0 -> {
				function.invoke(p1)
			}

			1 -> {
				function.invoke(p1)
			}

			2 -> {
				function.invoke(p1)
			}

			else -> {
				function.invoke(p1)
			}
		}
	}
}
