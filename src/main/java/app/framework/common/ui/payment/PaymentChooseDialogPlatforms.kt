package app.framework.common.ui.payment

import kotlin.reflect.o_2

/**
 * Computed once on first read; later reads return the same cached list.
 */
private val _platforms: List<String> by lazy {
  o_2.c.toList()
}
