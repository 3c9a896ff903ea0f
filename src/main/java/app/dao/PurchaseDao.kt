package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.PaymentOrderEntity

@Dao
interface PurchaseDao {
    /**
     * Records a purchase with only its sku and channel known; the other columns start empty.
     */
    @Query("insert or replace into payment_order (skuId, id, coin, premium, price, createTime, status, statusDesc, expiryTime, channel, orderType, purchaseToken) values (:skuId, '', 0, 0, 0, 0, 0, '', 0, :channel, 0, '')")
    fun insertPurchase(skuId: String, channel: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: PaymentOrderEntity)

    @Query("select * from payment_order")
    fun getAll(): List<PaymentOrderEntity>

    @Query("select * from payment_order where skuId=:skuId and channel=:channel limit 1")
    fun find(skuId: String, channel: String): PaymentOrderEntity?

    @Query("update payment_order set purchaseToken=:purchaseToken where skuId=:skuId and channel=:channel")
    fun updateToken(skuId: String, purchaseToken: String, channel: String)

    /**
     * The token of an order of this sku and channel created after the given time, if any.
     */
    @Query("select purchaseToken from payment_order where createTime>:time and skuId=:skuId and channel=:channel limit 1")
    fun findToken(time: Long, skuId: String, channel: String): String?
}
