package app.framework.common.ui.payment.epoxy_models

/**
 * Marks the Epoxy model of plain rows without spacing of their own (the SKU list title), so the item decorations can tell it apart.
 */
interface PaymentPlainModel
