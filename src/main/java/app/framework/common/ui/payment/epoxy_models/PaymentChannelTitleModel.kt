package app.framework.common.ui.payment.epoxy_models

/**
 * Marks the Epoxy model of the channel title row, so the item decorations can tell it apart.
 */
interface PaymentChannelTitleModel
