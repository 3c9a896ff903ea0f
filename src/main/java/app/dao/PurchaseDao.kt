package app.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface PurchaseDao {
    /**
     * Records a purchase with only its sku and channel known; the other columns start empty.
     */
    @Query("insert or replace into payment_order (skuId, id, coin, premium, price, createTime, status, statusDesc, expiryTime, channel, orderType, purchaseToken) values (:skuId, '', 0, 0, 0, 0, 0, '', 0, :channel, 0, '')")
    fun insertPurchase(skuId: String, channel: String)
}
