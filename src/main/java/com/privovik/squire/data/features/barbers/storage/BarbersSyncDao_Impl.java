/*
 * Writes barbers and their Instagram photos through Room. Two insertion adapters bind entity
 * fields to INSERT OR REPLACE statements, and the insert and delete methods each wrap their work
 * in a transaction on a background executor. The two aggregate methods run the interface's default
 * bodies inside one withTransaction, so the several writes those bodies make commit or roll back
 * together. Times and flags are stored in the same form the query DAO reads back: epoch seconds in
 * UTC and 1 or 0.
 */
package com.privovik.squire.data.features.barbers.storage;

import android.database.Cursor;

import android.os.CancellationSignal;

import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO writing the barbers and their Instagram photos. The next available time is stored as
 * seconds since the epoch in UTC.
 */
public final class BarbersSyncDao_Impl implements BarbersSyncDao {
    /**
     * Shared by both adapters and every method here; each adapter compiles its insert statement
     * against this database.
     */
    public final RoomDatabase __db;
    /**
     * Reused for every barber insert, so its statement is compiled once rather than per row.
     */
    public final EntityInsertionAdapter<BarberEntity> __insertionAdapterOfBarberEntity;
    public final EntityInsertionAdapter<BarberInstagramPhotoEntity> __insertionAdapterOfBarberInstagramPhotoEntity;

    public BarbersSyncDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes a row that clashes on a unique key overwrite the stored one
        // instead of failing, so re-syncing the same barber updates it in place.
        this.__insertionAdapterOfBarberEntity = new EntityInsertionAdapter<BarberEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `barbers` (`id`,`shopId`,`order`,`instagramNickName`,`nextAvailableTime`,`requiresPasscode`,`allowMultipleServices`,`advanceCancelMinutes`,`advanceBookDays`,`earlyTipping`,`lateTipping`,`canCustomerCancel`,`bookNoPay`,`firstName`,`lastName`,`url`,`thumbnailUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BarberEntity value) {
                // id and shopId are bound without a null check, so both must be non-null.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getShopId());
                stmt.bindLong(3, value.getOrder());
                // Nullable text goes through __bindNullable so a null becomes SQL NULL rather than
                // a failed bindString.
                __bindNullable(stmt, 4, value.getInstagramNickName());
                final LocalDateTime _tmp = value.getNextAvailableTime();
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    // Stored as whole seconds in UTC; the nanoseconds are dropped, so 00:01:30.7
                    // on the epoch day is stored as 90 and reads back as 00:01:30.
                    stmt.bindLong(5, _tmp.toEpochSecond(ZoneOffset.UTC));
                }
                // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
                stmt.bindLong(6, value.getRequiresPasscode() ? 1 : 0);
                stmt.bindLong(7, value.getAllowMultipleServices() ? 1 : 0);
                stmt.bindLong(8, value.getAdvanceCancelMinutes());
                stmt.bindLong(9, value.getAdvanceBookDays());
                stmt.bindLong(10, value.getEarlyTipping() ? 1 : 0);
                stmt.bindLong(11, value.getLateTipping() ? 1 : 0);
                stmt.bindLong(12, value.getCanCustomerCancel() ? 1 : 0);
                stmt.bindLong(13, value.getBookNoPay() ? 1 : 0);
                // The name object itself is dereferenced without a check, so it must be present
                // even when both of its parts are null.
                __bindNullable(stmt, 14, value.getName().getFirstName());
                __bindNullable(stmt, 15, value.getName().getLastName());
                // A null photo writes NULL into both url and thumbnailUrl, which the reader turns
                // back into a null photo.
                final PhotoEmbeddedEntity _tmpPhoto = value.getPhoto();
                if (_tmpPhoto != null) {
                    stmt.bindString(16, _tmpPhoto.getUrl());
                    stmt.bindString(17, _tmpPhoto.getThumbnailUrl());
                } else {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
            }
        };
        // Writes each photo row with its owning barberId; like the barber adapter, its statement
        // is compiled once.
        this.__insertionAdapterOfBarberInstagramPhotoEntity = new EntityInsertionAdapter<BarberInstagramPhotoEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `barbers_instagram_photos` (`barberId`,`caption`,`order`,`url`,`thumbnailUrl`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BarberInstagramPhotoEntity value) {
                // Every photo column is bound with bindString, so barberId, caption, url and
                // thumbnailUrl must all be non-null here.
                stmt.bindString(1, value.getBarberId());
                stmt.bindString(2, value.getCaption());
                stmt.bindLong(3, value.getOrder());
                stmt.bindString(4, value.getPhoto().getUrl());
                stmt.bindString(5, value.getPhoto().getThumbnailUrl());
            }
        };
    }

    /**
     * bindString cannot take null, so null is sent through bindNull at the same index.
     */
    private static void __bindNullable(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Object replaceShopBarbersAggregated(final String shopId, final ArrayList<BarberAggregated> aggregates,
            final Continuation<? super Unit> $completion) {
        // Delegates to the interface's default body, passing the continuation Room supplies. Every
        // write the body makes joins this one transaction, including inserts that begin their own
        // transaction, which nest inside it.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> BarbersSyncDao.super.replaceShopBarbersAggregated(shopId, aggregates, __cont), $completion);
    }

    @Override
    public Object insertBarberAggregated(final BarberAggregated aggregated, final Continuation<? super Unit> $completion) {
        // Same pattern as above: the body's barber insert and photo insert commit together or not
        // at all.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> BarbersSyncDao.super.insertBarberAggregated(aggregated, __cont), $completion);
    }

    @Override
    public Object insertBarbers(final List<BarberEntity> entities, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Inserts the whole list inside one transaction, so a failing row leaves none
                    // of the list written.
                    __insertionAdapterOfBarberEntity.insert(entities);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertServices(final List<BarberInstagramPhotoEntity> services, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Despite the name, this writes Instagram photo rows through the photo
                    // adapter.
                    __insertionAdapterOfBarberInstagramPhotoEntity.insert(services);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteBarbers(final List<String> ids, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement text depends on how many ids are given, so it is built per call.
                // For example, 3 ids give "DELETE FROM barbers WHERE id IN (?,?,?)".
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM barbers WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                // The statement is compiled and bound before the transaction begins and only
                // executed inside it.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (String _item : ids) {
                    // Placeholder indices start at 1 and follow the list's iteration order.
                    _stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getBarberIdsByShop(final String shopId, final Continuation<? super List<String>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM barbers WHERE shopId = ?", 1);
        _statement.bindString(1, shopId);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // false runs this read outside a transaction, because it is a single query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // The query selects only id, so column 0 is the id.
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
