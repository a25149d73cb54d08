package com.privovik.squire.data.features.customers.storage;

import Df.e_2;

import Ff.c_2;

import J.o_2;

import K.g_2;

import android.database.Cursor;

import android.os.CancellationSignal;

import com.privovik.common.data.payment.cards.PaymentCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import m4.J_2;
import m4.Q_2;
import m4.U_2;
import m4.n_2;
import m4.q_2;
import m4.r_2;

import q4.j_2;

import zf.M_2;

public final class PaymentCardsDao_Impl implements PaymentCardsDao {
    public final J_2 __db;
    public final r_2 __insertionAdapterOfPaymentCardEntity;
    public final U_2 __preparedStmtOfDeleteAll;
    public final U_2 __preparedStmtOfDeleteById;

    public PaymentCardsDao_Impl(J_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfPaymentCardEntity = new r_2(__db) {
            @Override
            public String c() {
                // INSERT OR REPLACE means a card whose id already exists overwrites the stored row
                // instead of failing, so re-inserting a fetched list is idempotent per id.
                return "INSERT OR REPLACE INTO `payment_cards` (`id`,`customerId`,`brand`,`isDefault`,`last4`,`expirationMonth`,`expirationYear`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(j_2 stmt, Object item) {
                PaymentCardEntity value = (PaymentCardEntity) item;
                stmt.z(1, value.id);
                stmt.z(2, value.customerId);
                final String _tmp;
                _tmp = __PaymentCard_Brand_enumToString(value.brand);
                stmt.z(3, _tmp);
                final int _tmp_1;
                // The boolean is stored as 1 or 0; reading treats any nonzero value as true.
                _tmp_1 = value.isDefault ? 1 : 0;
                stmt.Y(4, (long) _tmp_1);
                stmt.z(5, value.last4);
                stmt.Y(6, value.expirationMonth);
                stmt.Y(7, value.expirationYear);
            }
        };
        // This delete-by-entity statement is built but never stored in a field, so nothing here
        // can use it.
        new q_2(__db) {
            @Override
            public String c() {
                return "DELETE FROM `payment_cards` WHERE `id` = ?";
            }

            @Override
            public void e(j_2 stmt, Object item) {
                stmt.z(1, ((PaymentCardEntity) item).id);
            }
        };
        this.__preparedStmtOfDeleteAll = new U_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM payment_cards";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new U_2(__db) {
            @Override
            public String c() {
                final String _query = "DELETE FROM payment_cards WHERE id = ?";
                return _query;
            }
        };
    }

    @Override
    public Object insertAll(final List<PaymentCardEntity> items,
            final c_2 $completion) {
        return n_2.a(__db, new Callable<M_2>() {
            @Override
            public M_2 call() throws Exception {
                __db.c();
                try {
                    // All items go in under one transaction: either every card is written or, if
                    // one bind or insert throws, none are, because p() is skipped and f() ends the
                    // transaction without marking it successful.
                    __insertionAdapterOfPaymentCardEntity.f(items);
                    __db.p();
                    return M_2.a;
                } finally {
                    // Always ends the transaction; it commits only if p() was reached above.
                    __db.f();
                }
            }
        }, $completion);
    }

    @Override
    public Object findByCustomerId(final String customerId,
            final e_2 $completion) {
        final String _sql = "SELECT * FROM payment_cards WHERE customerId = ?";
        final Q_2 _statement = Q_2.d(1, _sql);
        int _argIndex = 1;
        _statement.z(_argIndex, customerId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The query runs in a transaction and can be abandoned through the cancellation signal
        // while the cursor is read.
        return n_2.b(__db, true, _cancellationSignal, new Callable<List<PaymentCardEntity>>() {
            @Override
            public List<PaymentCardEntity> call() throws Exception {
                __db.c();
                try {
                    // Column indices are looked up by name once, so the SELECT * column order does
                    // not matter.
                    final Cursor _cursor = g_2.V(__db, _statement, false);
                    try {
                        final int _cursorIndexOfId = o_2.G(_cursor, "id");
                        final int _cursorIndexOfCustomerId = o_2.G(_cursor, "customerId");
                        final int _cursorIndexOfBrand = o_2.G(_cursor, "brand");
                        final int _cursorIndexOfIsDefault = o_2.G(_cursor, "isDefault");
                        final int _cursorIndexOfLast4 = o_2.G(_cursor, "last4");
                        final int _cursorIndexOfExpirationMonth = o_2.G(_cursor, "expirationMonth");
                        final int _cursorIndexOfExpirationYear = o_2.G(_cursor, "expirationYear");
                        // Sizing the list to the row count avoids regrowth; an unknown customer
                        // yields an empty list, not null.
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
                            // Constructor argument order must match PaymentCardEntity's field
                            // order; the two expiration ints are adjacent and would silently swap
                            // if reordered.
                            _item = new PaymentCardEntity(_tmpId,_tmpCustomerId,_tmpBrand,_tmpIsDefault,_tmpLast4,_tmpExpirationMonth,_tmpExpirationYear);
                            _result.add(_item);
                        }
                        __db.p();
                        return _result;
                    } finally {
                        // The cursor and statement are released even when a brand string fails to
                        // convert and throws.
                        _cursor.close();
                        _statement.release();
                    }
                } finally {
                    __db.f();
                }
            }
        }, (c_2) $completion);
    }

    @Override
    public void deleteById(final String id) {
        // Unlike the other methods this runs synchronously on the caller's thread; b() is called
        // before the statement is acquired.
        __db.b();
        final j_2 _stmt = __preparedStmtOfDeleteById.a();
        int _argIndex = 1;
        _stmt.z(_argIndex, id);
        try {
            __db.c();
            try {
                _stmt.D();
                __db.p();
            } finally {
                __db.f();
            }
        } finally {
            // The shared prepared statement is handed back in every case, so a failed delete does
            // not leave it held.
            __preparedStmtOfDeleteById.d(_stmt);
        }
    }

    @Override
    public Object deleteAll(final e_2 $completion) {
        return n_2.a(__db, new Callable<M_2>() {
            @Override
            public M_2 call() throws Exception {
                // Acquired inside the callable so the statement is obtained on the thread that
                // runs the delete.
                final j_2 _stmt = __preparedStmtOfDeleteAll.a();
                try {
                    __db.c();
                    try {
                        _stmt.D();
                        __db.p();
                    } finally {
                        __db.f();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.d(_stmt);
                }
                return M_2.a;
            }
        }, $completion);
    }

    /**
     * Stores the brand by constant name rather than ordinal, so reordering Brand constants keeps
     * existing rows valid, but renaming one does not. AMEX and AMERICAN_EXPRESS are distinct
     * stored values and are never merged.
     */
    private String __PaymentCard_Brand_enumToString(final PaymentCard.Brand _value) {
        switch (_value) {
            case AMERICAN_EXPRESS: return "AMERICAN_EXPRESS";
            case AMEX: return "AMEX";
            case APPLE_PAY: return "APPLE_PAY";
            case DINERS_CLUB: return "DINERS_CLUB";
            case DISCOVER: return "DISCOVER";
            case GOOGLE_PAY: return "GOOGLE_PAY";
            case JCB: return "JCB";
            case MASTER_CARD: return "MASTER_CARD";
            case UNION_PAY: return "UNION_PAY";
            case VISA: return "VISA";
            case UNKNOWN: return "UNKNOWN";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Reverse of the enum-to-string mapping; any stored brand string outside these eleven names
     * throws, so renaming or removing a Brand constant makes existing rows unreadable. A null
     * brand column would throw before reaching the default, since switching on a null String
     * fails.
     */
    private PaymentCard.Brand __PaymentCard_Brand_stringToEnum(final String _value) {
        switch (_value) {
            case "AMERICAN_EXPRESS": return PaymentCard.Brand.AMERICAN_EXPRESS;
            case "AMEX": return PaymentCard.Brand.AMEX;
            case "APPLE_PAY": return PaymentCard.Brand.APPLE_PAY;
            case "DINERS_CLUB": return PaymentCard.Brand.DINERS_CLUB;
            case "DISCOVER": return PaymentCard.Brand.DISCOVER;
            case "GOOGLE_PAY": return PaymentCard.Brand.GOOGLE_PAY;
            case "JCB": return PaymentCard.Brand.JCB;
            case "MASTER_CARD": return PaymentCard.Brand.MASTER_CARD;
            case "UNION_PAY": return PaymentCard.Brand.UNION_PAY;
            case "VISA": return PaymentCard.Brand.VISA;
            case "UNKNOWN": return PaymentCard.Brand.UNKNOWN;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }
}
