/*
 * Stores, reads and deletes payment card rows in the payment_cards table through Room. Cards are
 * written by an insertion adapter that replaces rows on conflict. They are read back by cursor
 * loops that rebuild PaymentCardEntity objects, and removed by reusable shared delete statements.
 * Two private brand converters link writing and reading: a PaymentCard.Brand is stored as its
 * constant name, and that exact name is mapped back on read. The suspending methods hand their
 * work to CoroutinesRoom.execute, which resumes the continuation with the callable's result, while
 * deleteById blocks its caller; every write runs inside a transaction on the one shared
 * RoomDatabase.
 */
package com.privovik.squire.data.features.customers.storage;

import android.database.Cursor;

import android.os.CancellationSignal;

import com.privovik.common.data.payment.cards.PaymentCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one RoomDatabase plus statements built once in the constructor, whereas the two find
 * methods acquire their queries per call from RoomSQLiteQuery's pool and release them in finally
 * blocks.
 */
public final class PaymentCardsDao_Impl implements PaymentCardsDao {
    public final RoomDatabase __db;
    /**
     * Compiles the insert SQL once and reuses it for every item that insertAll passes in.
     */
    public final EntityInsertionAdapter __insertionAdapterOfPaymentCardEntity;
    /**
     * A shared statement hands out its compiled statement through acquire() and must get it back
     * through release(); both delete methods do this in finally blocks so an exception cannot
     * leave it checked out.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public PaymentCardsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaymentCardEntity = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a card whose id already exists overwrites the old row
                // instead of failing, so re-inserting a fetched list acts as an upsert; the seven
                // placeholders match bind indexes 1 to 7 below.
                return "INSERT OR REPLACE INTO `payment_cards` (`id`,`customerId`,`brand`,`isDefault`,`last4`,`expirationMonth`,`expirationYear`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                PaymentCardEntity value = (PaymentCardEntity) item;
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getCustomerId());
                final String _tmp;
                // The brand is stored as its constant's name, so VISA is written as the text VISA,
                // which is exactly what stringToEnum parses back.
                _tmp = __PaymentCard_Brand_enumToString(value.getBrand());
                stmt.bindString(3, _tmp);
                final int _tmp_1;
                // SQLite has no boolean type, so true is written as 1 and false as 0; the readers
                // treat any nonzero value as true.
                _tmp_1 = value.isDefault() ? 1 : 0;
                stmt.bindLong(4, (long) _tmp_1);
                stmt.bindString(5, value.getLast4());
                // Month and year are widened to long for bindLong, and the readers narrow them
                // back with getInt.
                stmt.bindLong(6, value.getExpirationMonth());
                stmt.bindLong(7, value.getExpirationYear());
            }
        };
        new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `payment_cards` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                stmt.bindString(1, ((PaymentCardEntity) item).getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so executing this removes every card of every
                // customer.
                final String _query = "DELETE FROM payment_cards";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 receives the id that deleteById binds.
                final String _query = "DELETE FROM payment_cards WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insertAll(final List<PaymentCardEntity> items,
            final Continuation<? super Unit> $completion) {
        // The true flag routes the callable to Room's transaction dispatcher, and the callable
        // still opens and ends its own transaction explicitly.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // All items go in under one transaction: either every card is written or, if
                    // one bind or insert throws, none are, because setTransactionSuccessful() is skipped and endTransaction() ends the
                    // transaction without marking it successful.
                    __insertionAdapterOfPaymentCardEntity.insert(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always ends the transaction; it commits only if setTransactionSuccessful() was reached above.
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByCustomerId(final String customerId,
            final Continuation<? super List<PaymentCardEntity>> $completion) {
        final String _sql = "SELECT * FROM payment_cards WHERE customerId = ?";
        // The second argument is the bind-argument count, here 1 for the single placeholder;
        // binding customerId as an argument keeps its contents from altering the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, customerId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<PaymentCardEntity>>() {
            @Override
            public List<PaymentCardEntity> call() throws Exception {
                // The whole read sits inside one transaction, so every row comes from the same
                // database state even if the cursor is filled in several windows.
                __db.beginTransaction();
                try {
                    // Passing false asks for no cursor copy, since the cursor is read to the end
                    // and closed within this call.
                    final Cursor _cursor = DBUtil.query(__db, _statement, false);
                    try {
                        // Column positions are looked up by name once before the loop;
                        // getColumnIndexOrThrow throws if any of the seven columns is missing, so
                        // a mismatched schema fails here rather than partway through a row.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
                        final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
                        final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                        final int _cursorIndexOfLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "last4");
                        final int _cursorIndexOfExpirationMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationMonth");
                        final int _cursorIndexOfExpirationYear = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationYear");
                        // Sizing the list to the row count avoids regrowth while it fills; a
                        // customer with no cards gets an empty list, not null.
                        final List<PaymentCardEntity> _result = new ArrayList<PaymentCardEntity>(_cursor.getCount());
                        while(_cursor.moveToNext()) {
                            final PaymentCardEntity _item;
                            final String _tmpId;
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                            final String _tmpCustomerId;
                            _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
                            final PaymentCard.Brand _tmpBrand;
                            final String _tmp;
                            _tmp = _cursor.getString(_cursorIndexOfBrand);
                            // A stored AMEX becomes PaymentCard.Brand.AMEX, while any unlisted
                            // string throws and aborts the whole query, returning no partial list.
                            _tmpBrand = __PaymentCard_Brand_stringToEnum(_tmp);
                            final boolean _tmpIsDefault;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
                            _tmpIsDefault = _tmp_1 != 0;
                            final String _tmpLast4;
                            _tmpLast4 = _cursor.getString(_cursorIndexOfLast4);
                            final int _tmpExpirationMonth;
                            _tmpExpirationMonth = _cursor.getInt(_cursorIndexOfExpirationMonth);
                            final int _tmpExpirationYear;
                            _tmpExpirationYear = _cursor.getInt(_cursorIndexOfExpirationYear);
                            _item = new PaymentCardEntity(_tmpId,_tmpCustomerId,_tmpBrand,_tmpIsDefault,_tmpLast4,_tmpExpirationMonth,_tmpExpirationYear);
                            _result.add(_item);
                        }
                        // Reached only after every row has converted; if any conversion throws,
                        // this is skipped and endTransaction ends the read transaction unmarked.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor closes and the pooled query goes back before the outer
                        // transaction ends, whether or not reading threw.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object findAll(final Continuation<? super List<PaymentCardEntity>> $completion) {
        final String _sql = "SELECT * FROM payment_cards";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // Passing false requests no transaction context, and unlike findByCustomerId the callable
        // opens none itself.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PaymentCardEntity>>() {
            @Override
            public List<PaymentCardEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
                    final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
                    final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
                    final int _cursorIndexOfLast4 = CursorUtil.getColumnIndexOrThrow(_cursor, "last4");
                    final int _cursorIndexOfExpirationMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationMonth");
                    final int _cursorIndexOfExpirationYear = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationYear");
                    final List<PaymentCardEntity> _result = new ArrayList<PaymentCardEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // This is the same per-row mapping as findByCustomerId, written inline,
                        // with brand going through stringToEnum and isDefault read as a nonzero
                        // int.
                        _result.add(new PaymentCardEntity(_cursor.getString(_cursorIndexOfId),
                                _cursor.getString(_cursorIndexOfCustomerId),
                                __PaymentCard_Brand_stringToEnum(_cursor.getString(_cursorIndexOfBrand)),
                                _cursor.getInt(_cursorIndexOfIsDefault) != 0,
                                _cursor.getString(_cursorIndexOfLast4),
                                _cursor.getInt(_cursorIndexOfExpirationMonth),
                                _cursor.getInt(_cursorIndexOfExpirationYear)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public void deleteById(final String id) {
        // Unlike the other methods this runs synchronously on the caller's thread; assertNotSuspendingTransaction() is called
        // before the statement is acquired.
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and its id bound before the transaction opens; the outer
        // finally releases it for reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
            __db.beginTransaction();
            try {
                // An id with no matching row changes nothing and raises no error, and the
                // affected-row count returned here is discarded.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Runs on the transaction dispatcher like insertAll and resumes with Unit once the delete has
     * committed.
     */
    public Object deleteAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    private String __PaymentCard_Brand_enumToString(final PaymentCard.Brand _value) {
        // Switching on a null brand throws NullPointerException before any case is tested, and the
        // default throws for any Brand constant not listed here, so such a card cannot be
        // inserted.
        switch (_value) {
            case AMERICAN_EXPRESS: return "AMERICAN_EXPRESS";
            // AMERICAN_EXPRESS and AMEX are separate constants, each stored under its own name and
            // never merged, so a row keeps whichever one was written.
            case AMEX: return "AMEX";
            case DINERS_CLUB: return "DINERS_CLUB";
            case DISCOVER: return "DISCOVER";
            case JCB: return "JCB";
            case MASTER_CARD: return "MASTER_CARD";
            case UNION_PAY: return "UNION_PAY";
            case VISA: return "VISA";
            case UNKNOWN: return "UNKNOWN";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reverse of the enum-to-string mapping; any stored brand string outside these nine names
     * throws, so renaming or removing a Brand constant makes existing rows unreadable. A null
     * brand column would throw before reaching the default, since switching on a null String
     * fails.
     */
    private PaymentCard.Brand __PaymentCard_Brand_stringToEnum(final String _value) {
        switch (_value) {
            case "AMERICAN_EXPRESS": return PaymentCard.Brand.AMERICAN_EXPRESS;
            case "AMEX": return PaymentCard.Brand.AMEX;
            case "DINERS_CLUB": return PaymentCard.Brand.DINERS_CLUB;
            case "DISCOVER": return PaymentCard.Brand.DISCOVER;
            case "JCB": return PaymentCard.Brand.JCB;
            case "MASTER_CARD": return PaymentCard.Brand.MASTER_CARD;
            case "UNION_PAY": return PaymentCard.Brand.UNION_PAY;
            case "VISA": return PaymentCard.Brand.VISA;
            case "UNKNOWN": return PaymentCard.Brand.UNKNOWN;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
