/*
 * Stores recent searches in the recent_search table through Room. The constructor builds three
 * reusable statement helpers: an insert that ignores conflicts, an update keyed by sourceObjectId
 * and a delete of every row. A shared binder fills the five entity columns for both the insert and
 * the update. Every write runs inside a database transaction; insert blocks the caller, while
 * insertAll, update, updateAll, clearAll and getAllEntities suspend through
 * CoroutinesRoom.execute. upsert wraps the parent class's upsert in withTransaction.
 */
package com.privovik.squire.data.features.search.storage;

import android.database.Cursor;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the recent_search table, whose statements go through the adapters built once per
 * instance in the constructor.
 */
public final class RecentSearchDao_Impl extends RecentSearchDao {
    /**
     * The database every statement runs against; its transaction calls bracket each write below.
     */
    public final RoomDatabase __db;
    /**
     * Compiles the INSERT OR IGNORE statement once and binds each entity through __bind.
     */
    public final EntityInsertionAdapter<RecentSearchEntity> __insertionAdapterOfRecentSearchEntity;
    /**
     * The update helper; its statement has a sixth placeholder for the WHERE key.
     */
    public final EntityDeletionOrUpdateAdapter<RecentSearchEntity> __updateAdapterOfRecentSearchEntity;
    /**
     * The shared statement for clearing the table; each acquire must be paired with a release.
     */
    public final SharedSQLiteStatement __preparedStmtOfClearAll;

    public RecentSearchDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
            @Override
            public String createQuery() {
                // Under OR IGNORE, a row that breaks a table constraint is skipped instead of
                // raising an error.
                return "INSERT OR IGNORE INTO `recent_search` (`sourceObjectId`,`shopId`,`searchText`,`addedAtTs`,`typeAsString`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
                __bind(stmt, value);
            }
        };
        this.__updateAdapterOfRecentSearchEntity = new EntityDeletionOrUpdateAdapter<RecentSearchEntity>(__db) {
            @Override
            public String createQuery() {
                // Under OR ABORT, a constraint violation fails this statement with an exception,
                // and the surrounding transaction then ends without being marked successful.
                return "UPDATE OR ABORT `recent_search` SET `sourceObjectId` = ?,`shopId` = ?,`searchText` = ?,`addedAtTs` = ?,`typeAsString` = ? WHERE `sourceObjectId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
                __bind(stmt, value);
                // Placeholder 6 is the WHERE key. It gets the same id as column 1, so the row is
                // found by the entity's own sourceObjectId.
                stmt.bindString(6, value.getSourceObjectId());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM recent_search";
            }
        };
    }

    /**
     * Placeholders are 1-based and follow the column order shared by both statements:
     * sourceObjectId, shopId, searchText, addedAtTs, typeAsString.
     */
    private static void __bind(SupportSQLiteStatement stmt, RecentSearchEntity value) {
        stmt.bindString(1, value.getSourceObjectId());
        // shopId is the only column bound as possibly null, so a null value goes through bindNull.
        if (value.getShopId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getShopId());
        }
        stmt.bindString(3, value.getSearchText());
        stmt.bindLong(4, value.getAddedAtTs());
        stmt.bindString(5, value.getTypeAsString());
    }

    @Override
    public Object upsert(final RecentSearchEntity item, final Continuation<? super Unit> $completion) {
        // Runs the parent upsert inside a suspending transaction, so all of its steps commit
        // together or none do.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> RecentSearchDao_Impl.super.upsert(item, __cont), $completion);
    }

    @Override
    public long insert(final RecentSearchEntity item) {
        // The blocking insert throws if the calling thread is inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The row id of the new row, or -1 when OR IGNORE skipped it.
            final long _result = __insertionAdapterOfRecentSearchEntity.insertAndReturnId(item);
            // Marking success before endTransaction makes the transaction commit; an exception
            // skips this line, so endTransaction rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object insertAll(final ArrayList<RecentSearchEntity> items, final Continuation<? super List<Long>> $completion) {
        // The true argument marks this as a transactional call, so Room runs the callable on its
        // transaction dispatcher.
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns one id per item in list order, with -1 for each skipped item;
                    // inserting [a, b] where a conflicts gives [-1, the new id of b].
                    final List<Long> _result = __insertionAdapterOfRecentSearchEntity.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final RecentSearchEntity item, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The count of changed rows is not used, so updating an entity that has no
                    // matching row still completes normally.
                    __updateAdapterOfRecentSearchEntity.handle(item);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateAll(final ArrayList<RecentSearchEntity> items, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // All items are updated in one transaction, so a failure on any of them rolls
                    // back the rest.
                    __updateAdapterOfRecentSearchEntity.handleMultiple(items);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearAll(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction and released in the outer
                // finally, so it is returned even if the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfClearAll.release(_stmt);
                }
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    @Override
    public Object getAllEntities(final Continuation<? super List<RecentSearchEntity>> $completion) {
        // Lists the newest searches first by addedAtTs; the query takes no arguments, hence 0
        // parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_search ORDER BY addedAtTs DESC", 0);
        // Lets cancelling the coroutine cancel the running query.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false argument makes this a plain read with no transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentSearchEntity>>() {
            @Override
            public List<RecentSearchEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Each column index is looked up by name once, throwing if the column is
                    // absent, so SELECT * does not depend on the table's column order.
                    final int _cursorIndexOfSourceObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceObjectId");
                    final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
                    final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
                    final int _cursorIndexOfAddedAtTs = CursorUtil.getColumnIndexOrThrow(_cursor, "addedAtTs");
                    final int _cursorIndexOfTypeAsString = CursorUtil.getColumnIndexOrThrow(_cursor, "typeAsString");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // not null.
                    final List<RecentSearchEntity> _result = new ArrayList<RecentSearchEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        // shopId is tested with isNull so that a NULL column maps to null in the
                        // entity.
                        _result.add(new RecentSearchEntity(_cursor.getString(_cursorIndexOfSourceObjectId),
                                _cursor.isNull(_cursorIndexOfShopId) ? null : _cursor.getString(_cursorIndexOfShopId),
                                _cursor.getString(_cursorIndexOfSearchText),
                                _cursor.getLong(_cursorIndexOfAddedAtTs),
                                _cursor.getString(_cursorIndexOfTypeAsString)));
                    }
                    return _result;
                } finally {
                    // Closes the cursor and releases the query object even if mapping a row
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
