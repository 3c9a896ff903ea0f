package entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A row of payment_order: an order or purchase per sku and channel, with its purchase token.
 */
@Entity(tableName = "payment_order", primaryKeys = ["skuId", "channel"])
data class PaymentOrderEntity(
    val skuId: String,
    @ColumnInfo(name = "id") val orderId: String,
    val coin: Int = 0,
    val premium: Int = 0,
    val price: Double = 0.0,
    val createTime: Long = 0,
    val status: Int = 0,
    val statusDesc: String = "",
    val expiryTime: Long = 0,
    val channel: String = "",
    val orderType: Int = 0,
    val purchaseToken: String = ""
)
