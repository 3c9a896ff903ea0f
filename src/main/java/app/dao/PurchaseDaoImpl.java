/*
 * Implements PurchaseDao over the payment_order table on a RoomDatabase. Writes use an INSERT OR
 * REPLACE adapter for whole PaymentOrderEntity objects, or reusable statements for insertPurchase
 * and updateToken; each runs in its own transaction and is released in finally. getAll and find
 * share queryOrders, which runs a pooled query, maps every row to an entity and then releases the
 * query; find keeps only the first entity. bindText writes SQL NULL for null strings and serves
 * both the statements and the pooled queries.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.PaymentOrderEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PurchaseDaoImpl implements PurchaseDao {
    private final RoomDatabase __db;

    // Reusable statement for insertPurchase; only skuId and channel are bound, and every other
    // column gets a fixed empty-string or zero literal.
    private final SharedSQLiteStatement __preparedStmtOfInsertPurchase;

    private final EntityInsertionAdapter<PaymentOrderEntity> __insertionAdapterOfPaymentOrderEntity_REPLACE;

    private final SharedSQLiteStatement __preparedStmtOfUpdateToken;

    public PurchaseDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaymentOrderEntity_REPLACE = new EntityInsertionAdapter<PaymentOrderEntity>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes follow this list; note that the entity's orderId goes to the id
                // column at index 2.
                return "INSERT OR REPLACE INTO `payment_order` (`skuId`,`id`,`coin`,`premium`,`price`,`createTime`,`status`,`statusDesc`,`expiryTime`,`channel`,`orderType`,`purchaseToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final PaymentOrderEntity entity) {
                bindText(stmt, 1, entity.getSkuId());
                bindText(stmt, 2, entity.getOrderId());
                stmt.bindLong(3, entity.getCoin());
                stmt.bindLong(4, entity.getPremium());
                // price is bound as a double; every other numeric column is bound as a long.
                stmt.bindDouble(5, entity.getPrice());
                stmt.bindLong(6, entity.getCreateTime());
                stmt.bindLong(7, entity.getStatus());
                bindText(stmt, 8, entity.getStatusDesc());
                stmt.bindLong(9, entity.getExpiryTime());
                bindText(stmt, 10, entity.getChannel());
                stmt.bindLong(11, entity.getOrderType());
                bindText(stmt, 12, entity.getPurchaseToken());
            }
        };
        this.__preparedStmtOfUpdateToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update payment_order set purchaseToken=? where skuId=? and channel=?";
            }
        };
        this.__preparedStmtOfInsertPurchase = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is skuId and 2 is channel; if the new row clashes on a key, it
                // overwrites the stored row, including its token and times, with these defaults.
                final String _query = "insert or replace into payment_order (skuId, id, coin, premium, price, createTime, status, statusDesc, expiryTime, channel, orderType, purchaseToken) values (?, '', 0, 0, 0, 0, 0, '', 0, ?, 0, '')";
                return _query;
            }
        };
    }

    // Both values are bound before the transaction starts, and a null argument becomes SQL NULL.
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

    // Replaces any conflicting row with the full entity inside one transaction, rolling back if
    // the insert throws.
    @Override
    public void insert(final PaymentOrderEntity order) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPaymentOrderEntity_REPLACE.insert(order);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Zero-argument pooled query; queryOrders closes the cursor and releases the query.
    @Override
    public List<PaymentOrderEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from payment_order", 0);
        return queryOrders(_statement);
    }

    // Reads matching rows through queryOrders and keeps the first; limit 1 caps the list at one,
    // and an empty list gives null.
    @Override
    public PaymentOrderEntity find(final String skuId, final String channel) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from payment_order where skuId=? and channel=? limit 1", 2);
        bindText(_statement, 1, skuId);
        bindText(_statement, 2, channel);
        final List<PaymentOrderEntity> _result = queryOrders(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    // Binds in SQL order, token first and then skuId and channel, although the method takes skuId
    // first; every row with that sku and channel gets the token.
    @Override
    public void updateToken(final String skuId, final String purchaseToken, final String channel) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToken.acquire();
        bindText(_stmt, 1, purchaseToken);
        bindText(_stmt, 2, skuId);
        bindText(_stmt, 3, channel);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateToken.release(_stmt);
        }
    }

    // createTime must be strictly greater than time, so time 1000 matches a row created at 1001
    // but not one created at 1000; no row and a NULL token both return null.
    @Override
    public String findToken(final long time, final String skuId, final String channel) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select purchaseToken from payment_order where createTime>? and skuId=? and channel=? limit 1", 3);
        _statement.bindLong(1, time);
        bindText(_statement, 2, skuId);
        bindText(_statement, 3, channel);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Index 0 is used directly because purchaseToken is the only selected column.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                return _cursor.getString(0);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Takes ownership of the pooled query and releases it in finally, so callers pass a freshly
    // acquired query and do not use it afterwards.
    private List<PaymentOrderEntity> queryOrders(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSkuId = CursorUtil.getColumnIndexOrThrow(_cursor, "skuId");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCoin = CursorUtil.getColumnIndexOrThrow(_cursor, "coin");
            final int _cursorIndexOfPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "premium");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfStatusDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "statusDesc");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
            final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
            final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "orderType");
            final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
            final List<PaymentOrderEntity> _result = new ArrayList<PaymentOrderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments follow the entity constructor order, with each column located by name
                // above.
                _result.add(new PaymentOrderEntity(_cursor.getString(_cursorIndexOfSkuId), _cursor.getString(_cursorIndexOfOrderId),
                        _cursor.getInt(_cursorIndexOfCoin), _cursor.getInt(_cursorIndexOfPremium), _cursor.getDouble(_cursorIndexOfPrice),
                        _cursor.getLong(_cursorIndexOfCreateTime), _cursor.getInt(_cursorIndexOfStatus), _cursor.getString(_cursorIndexOfStatusDesc),
                        _cursor.getLong(_cursorIndexOfExpiryTime), _cursor.getString(_cursorIndexOfChannel), _cursor.getInt(_cursorIndexOfOrderType),
                        _cursor.getString(_cursorIndexOfPurchaseToken)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Takes SupportSQLiteProgram so one helper binds both shared statements and RoomSQLiteQuery
    // instances; a null value becomes SQL NULL and never reaches bindString.
    private static void bindText(final androidx.sqlite.db.SupportSQLiteProgram _stmt, final int _index, final String _value) {
        if (_value == null) {
            _stmt.bindNull(_index);
        } else {
            _stmt.bindString(_index, _value);
        }
    }
}
