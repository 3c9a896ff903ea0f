/*
 * A ready-state callback that does nothing, shared through INSTANCE.
 */
package app.framework.common.ui.payment.dialog

class ReadyEnvSubscriber : Function1<Boolean, Unit> {
  override fun invoke(ready: Boolean) {
  }

  companion object {
    val INSTANCE = ReadyEnvSubscriber()
  }
}
