package app.framework.common.ui.payment


/**
 * Computed once on first read; later reads return the same cached list.
 */
private val _platforms: List<String> by lazy {
  PaymentValues.PLATFORMS.toList()
}
