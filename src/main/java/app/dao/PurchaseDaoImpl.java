package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase __db;

    private final SharedSQLiteStatement __preparedStmtOfInsertPurchase;

    public PurchaseDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfInsertPurchase = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "insert or replace into payment_order (skuId, id, coin, premium, price, createTime, status, statusDesc, expiryTime, channel, orderType, purchaseToken) values (?, '', 0, 0, 0, 0, 0, '', 0, ?, 0, '')";
                return _query;
            }
        };
    }

    @Override
    public void insertPurchase(final String skuId, final String channel) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertPurchase.acquire();
        int _argIndex = 1;
        if (skuId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, skuId);
        }
        _argIndex = 2;
        if (channel == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, channel);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfInsertPurchase.release(_stmt);
        }
    }
}
