/*
 * Reads barbers together with their Instagram photos through Room, using coroutines. Each public
 * method binds its own query and hands it to __queryAggregated. That method opens one transaction,
 * reads the barber rows into entities, then runs one photo query per barber before committing. So
 * the barbers and their photos come from the same database state. The stored time and flag columns
 * are turned back into LocalDateTime and booleans the same way the sync DAO writes them.
 */
package com.privovik.squire.data.features.barbers.storage;

import android.database.Cursor;

import android.os.CancellationSignal;

import com.privovik.squire.data.features.common.storage.NameEmbeddedEntity;
import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;

/**
 * Reads barbers with their Instagram photos, both in one transaction so the two reads see the
 * same data.
 */
public final class BarbersQueryDao_Impl implements BarbersQueryDao {
    /**
     * The Room database every query and transaction here runs on.
     */
    public final RoomDatabase __db;

    public BarbersQueryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Returns a shop's barbers sorted by their `order` column; an unknown shop gives an empty
     * list, not null.
     */
    @Override
    public Object findAggregatedByShopId(final String shopId, final Continuation<? super List<BarberAggregated>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM barbers WHERE shopId = ? ORDER BY `order`", 1);
        _statement.bindString(1, shopId);
        // The true argument runs the callable inside a transaction. The fresh CancellationSignal
        // lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(__db, true, new CancellationSignal(), new Callable<List<BarberAggregated>>() {
            @Override
            public List<BarberAggregated> call() throws Exception {
                return __queryAggregated(_statement);
            }
        }, $completion);
    }

    @Override
    public Object findAggregatedById(final String id, final Continuation<? super BarberAggregated> $completion) {
        // A fresh statement is acquired per call because __queryAggregated releases it once the
        // barber rows are read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM barbers WHERE id = ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(__db, true, new CancellationSignal(), new Callable<BarberAggregated>() {
            @Override
            public BarberAggregated call() throws Exception {
                final List<BarberAggregated> _result = __queryAggregated(_statement);
                // The id query matches at most the rows with that id; no match yields null, and
                // only the first row is kept if there were more.
                return _result.isEmpty() ? null : _result.get(0);
            }
        }, $completion);
    }

    /**
     * Barber rows are fully read and their cursor closed before any photo query starts, so only
     * one cursor is open at a time. All queries share the transaction begun here; if any step
     * throws, setTransactionSuccessful is never reached and endTransaction ends it without
     * committing.
     */
    private List<BarberAggregated> __queryAggregated(final RoomSQLiteQuery _statement) {
        __db.beginTransaction();
        try {
            final List<BarberEntity> _barbers = new ArrayList<BarberEntity>();
            final Cursor _cursor = DBUtil.query(__db, _statement, false);
            try {
                // getColumnIndexOrThrow fails at once if a column is missing, instead of reading a
                // wrong index later.
                final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _shopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
                final int _order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                final int _instagramNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "instagramNickName");
                final int _nextAvailableTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextAvailableTime");
                final int _requiresPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "requiresPasscode");
                final int _allowMultipleServices = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMultipleServices");
                final int _advanceCancelMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceCancelMinutes");
                final int _advanceBookDays = CursorUtil.getColumnIndexOrThrow(_cursor, "advanceBookDays");
                final int _earlyTipping = CursorUtil.getColumnIndexOrThrow(_cursor, "earlyTipping");
                final int _lateTipping = CursorUtil.getColumnIndexOrThrow(_cursor, "lateTipping");
                final int _canCustomerCancel = CursorUtil.getColumnIndexOrThrow(_cursor, "canCustomerCancel");
                final int _bookNoPay = CursorUtil.getColumnIndexOrThrow(_cursor, "bookNoPay");
                final int _firstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
                final int _lastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
                final int _url = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                final int _thumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
                while(_cursor.moveToNext()) {
                    // The embedded photo is null only when both url and thumbnailUrl are NULL; if
                    // either is set, a photo is built and the other side may be null.
                    final PhotoEmbeddedEntity _tmpPhoto = _cursor.isNull(_url) && _cursor.isNull(_thumbnailUrl)
                            ? null : new PhotoEmbeddedEntity(_cursor.getString(_url), _cursor.getString(_thumbnailUrl));
                    // The column holds whole seconds since the epoch in UTC; for example 90
                    // becomes 00:01:30 on the epoch day, with zero nanoseconds.
                    final LocalDateTime _tmpNext = _cursor.isNull(_nextAvailableTime)
                            ? null : LocalDateTime.ofEpochSecond(_cursor.getLong(_nextAvailableTime), 0, ZoneOffset.UTC);
                    // SQLite has no boolean type, so any non-zero integer reads as true. The name
                    // is always wrapped in a NameEmbeddedEntity, even when both name columns are
                    // NULL.
                    _barbers.add(new BarberEntity(_cursor.getString(_id), _cursor.getString(_shopId), _cursor.getLong(_order),
                            new NameEmbeddedEntity(_cursor.getString(_firstName), _cursor.getString(_lastName)), _tmpPhoto,
                            _cursor.getString(_instagramNickName), _tmpNext, _cursor.getInt(_requiresPasscode) != 0,
                            _cursor.getInt(_allowMultipleServices) != 0, _cursor.getLong(_advanceCancelMinutes),
                            _cursor.getInt(_advanceBookDays), _cursor.getInt(_earlyTipping) != 0, _cursor.getInt(_lateTipping) != 0,
                            _cursor.getInt(_canCustomerCancel) != 0, _cursor.getInt(_bookNoPay) != 0));
                }
            } finally {
                _cursor.close();
                // Releasing returns the statement to Room's pool, so it cannot be bound again
                // after this point.
                _statement.release();
            }
            // Photos are fetched one query per barber; a shop with five barbers runs six queries
            // in this transaction.
            final List<BarberAggregated> _result = new ArrayList<BarberAggregated>(_barbers.size());
            for (BarberEntity _barber : _barbers) {
                _result.add(new BarberAggregated(_barber, __queryPhotos(_barber.getId())));
            }
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs inside the caller's transaction and opens none of its own. With no ORDER BY, photos
     * come in SQLite's row order, and their `order` value is only carried along in each entity.
     */
    private List<BarberInstagramPhotoEntity> __queryPhotos(final String barberId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM barbers_instagram_photos WHERE barberId = ?", 1);
        _statement.bindString(1, barberId);
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _caption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
            final int _order = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _url = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _thumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
            // getCount sizes the list up front; a barber with no photos gets an empty list, not
            // null.
            final List<BarberInstagramPhotoEntity> _result = new ArrayList<BarberInstagramPhotoEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                // Each photo here always gets a PhotoEmbeddedEntity, unlike the barber row, where
                // both columns NULL gives a null photo.
                _result.add(new BarberInstagramPhotoEntity(barberId,
                        new PhotoEmbeddedEntity(_cursor.getString(_url), _cursor.getString(_thumbnailUrl)),
                        _cursor.getString(_caption), _cursor.getInt(_order)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
