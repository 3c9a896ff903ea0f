package app.framework.common.ui.payment.epoxy_models

/**
 * Marks the Epoxy model of the payment dialog's footer, so the item decorations can tell it apart.
 */
interface PaymentDialogFooterCallback
