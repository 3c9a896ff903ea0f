/*
 * Pairs a purchase product with its optional store SKU for clicks.
 */
package app.framework.common.ui.payment

import com.elritix.domain.model.PurchaseProduct
import payment.SkuItem

data class SkuWrapper(val product: PurchaseProduct, val sku: SkuItem?)
