/*
 * Stores and reads a location filter in the `location_filter` table through Room. It offers a
 * blocking `insert`, suspending write methods and a suspending read of one row. Each write runs
 * inside a database transaction, begun either by the calling method or by a small callable that
 * Room runs on its coroutine executor. The callables reach back into this object's shared
 * `database` and adapter fields. Both adapters flatten the entity's nested search record and
 * coordinates into eight columns, writing NULLs when a part is absent, and the read path rebuilds
 * a part only when at least one of its columns is non-null.
 */
package com.privovik.squire.data.features.search.storage.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.privovik.squire.data.features.search.storage.RecentSearchEntity;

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

public final class LocationFilterDao_Impl extends LocationFilterDao {
    /**
     * Shared by every method and by the callables below, which read it through their `dao`
     * reference to open transactions and run queries.
     */
    public final RoomDatabase database;
    /**
     * Built once per instance and reused, so the insert SQL is prepared once instead of on every
     * call.
     */
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public LocationFilterDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new InsertAdapter(database);
        this.updateAdapter = new UpdateAdapter(database);
        new DeleteAllStatement(database);
    }

    @Override
    public final long insert(LocationFilterEntity entity) {
        // Room throws here if this blocking call is made inside a suspending transaction on the
        // current thread, which stops a blocking write from interleaving with a coroutine
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Because the SQL is INSERT OR IGNORE, an entity whose id already exists leaves the
            // stored row unchanged, and the returned id reflects that no row was added rather than
            // the existing row's id.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(entity);
            // Must come before `endTransaction`; without it the finally block rolls the insert
            // back.
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Object upsert(LocationFilterEntity entity, Continuation<? super Unit> continuation) {
        // Runs the inherited upsert logic inside a suspending Room transaction, so all the reads
        // and writes it makes commit or roll back together.
        return RoomDatabaseKt.withTransaction(this.database, (cont) -> LocationFilterDao_Impl.super.upsert(entity, cont), continuation);
    }

    @Override
    public final Object insertAll(ArrayList<LocationFilterEntity> arrayList, Continuation<? super List<Long>> continuation) {
        // The `true` flag asks Room to run the callable in a transaction context; the callable
        // also opens its own transaction, which nests inside it.
        return CoroutinesRoom.execute(this.database, true, new InsertAllCallable(this, arrayList), continuation);
    }

    @Override
    public final Object update(LocationFilterEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateCallable(this, entity), continuation);
    }

    @Override
    public final Object updateAll(ArrayList<LocationFilterEntity> arrayList, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UpdateAllCallable(this, arrayList), continuation);
    }

    @Override
    public final Object getLocationFilter(Continuation<? super LocationFilterEntity> continuation) {
        // Taken from Room's query pool with zero bind arguments; `GetLocationFilterCallable`
        // returns it to the pool when the query finishes.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM location_filter LIMIT 1", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        GetLocationFilterCallable callable = new GetLocationFilterCallable(this, acquire);
        // The `false` flag means the read runs outside a transaction, because it is a single
        // SELECT.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    /**
     * Maps a `LocationFilterEntity` onto the eight insert placeholders, in the same column order
     * as `createQuery`.
     */
    static class InsertAdapter extends EntityInsertionAdapter {
        public InsertAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // The OR IGNORE conflict clause makes a duplicate id a silent no-op rather than an
            // error.
            return "INSERT OR IGNORE INTO `location_filter` (`id`,`sourceObjectId`,`shopId`,`searchText`,`addedAtTs`,`typeAsString`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object obj) {
            LocationFilterEntity entity = (LocationFilterEntity) obj;
            statement.bindString(1, entity.getId());
            RecentSearchEntity recentSearch = entity.getSearch();
            // With no search record, placeholders 2–6 are all NULL; the read path takes that
            // all-NULL group to mean "no search".
            if (recentSearch != null) {
                statement.bindString(2, recentSearch.getSourceObjectId());
                String str = recentSearch.getShopId();
                // Only `shopId` is nullable inside a present search record. For example, a search
                // with shop id null and timestamp 1700 binds NULL at 3 and 1700 at 5.
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                statement.bindString(4, recentSearch.getSearchText());
                statement.bindLong(5, recentSearch.getAddedAtTs());
                statement.bindString(6, recentSearch.getTypeAsString());
            } else {
                statement.bindNull(2);
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindNull(6);
            }
            LocationFilterEntity.Location location = entity.getNearbyCoordinates();
            if (location != null) {
                statement.bindDouble(7, location.getLatitude());
                statement.bindDouble(8, location.getLongitude());
                // Returns early so the NULL bindings for the coordinates are skipped once real
                // values are bound.
                return;
            }
            statement.bindNull(7);
            statement.bindNull(8);
        }
    }

    /**
     * Binds the same eight columns as the insert adapter, plus the entity id again as the WHERE
     * key at position 9.
     */
    static class UpdateAdapter extends EntityDeletionOrUpdateAdapter {
        public UpdateAdapter(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            // OR ABORT makes a constraint violation raise an error and undo this statement. An
            // entity whose id matches no row updates nothing and raises no error.
            return "UPDATE OR ABORT `location_filter` SET `id` = ?,`sourceObjectId` = ?,`shopId` = ?,`searchText` = ?,`addedAtTs` = ?,`typeAsString` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
        }

        @Override
        public final void bind(SupportSQLiteStatement statement, Object obj) {
            LocationFilterEntity entity = (LocationFilterEntity) obj;
            statement.bindString(1, entity.getId());
            RecentSearchEntity recentSearch = entity.getSearch();
            if (recentSearch != null) {
                statement.bindString(2, recentSearch.getSourceObjectId());
                String str = recentSearch.getShopId();
                if (str == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, str);
                }
                statement.bindString(4, recentSearch.getSearchText());
                statement.bindLong(5, recentSearch.getAddedAtTs());
                statement.bindString(6, recentSearch.getTypeAsString());
            } else {
                statement.bindNull(2);
                statement.bindNull(3);
                statement.bindNull(4);
                statement.bindNull(5);
                statement.bindNull(6);
            }
            LocationFilterEntity.Location location = entity.getNearbyCoordinates();
            if (location != null) {
                statement.bindDouble(7, location.getLatitude());
                statement.bindDouble(8, location.getLongitude());
            } else {
                statement.bindNull(7);
                statement.bindNull(8);
            }
            // Rows are matched by the entity's current id, so this update cannot be used to change
            // the id of an existing row.
            statement.bindString(9, entity.getId());
        }
    }

    /**
     * A shared statement holds one compiled DELETE that callers acquire and release in turn,
     * instead of recompiling it for each use.
     */
    static class DeleteAllStatement extends SharedSQLiteStatement {
        public DeleteAllStatement(RoomDatabase database) {
            super(database);
        }

        @Override
        public final String createQuery() {
            return "DELETE FROM location_filter";
        }
    }

    /**
     * Inserts a whole list in one transaction, so either every row is written or none is.
     */
    static class InsertAllCallable implements Callable {
        public final LocationFilterDao_Impl dao;
        public final ArrayList list;

        public InsertAllCallable(final LocationFilterDao_Impl locationFilterDao_Impl, ArrayList arrayList) {
            this.dao = locationFilterDao_Impl;
            this.list = arrayList;
        }

        @Override
        public final Object call() {
            this.dao.database.beginTransaction();
            try {
                // Returns one row id per list element, in list order; with OR IGNORE, duplicates
                // get a "not inserted" id instead of failing the batch.
                List listInsertAndReturnIdsList = this.dao.insertionAdapter.insertAndReturnIdsList(this.list);
                this.dao.database.setTransactionSuccessful();
                return listInsertAndReturnIdsList;
            } finally {
                this.dao.database.endTransaction();
            }
        }
    }

    /**
     * Updates a single entity inside its own transaction and returns `Unit` to the suspending
     * caller.
     */
    static class UpdateCallable implements Callable {
        public final LocationFilterDao_Impl dao;
        public final LocationFilterEntity entity;

        public UpdateCallable(final LocationFilterDao_Impl locationFilterDao_Impl, LocationFilterEntity locationFilterEntity) {
            this.dao = locationFilterDao_Impl;
            this.entity = locationFilterEntity;
        }

        @Override
        public final Object call() {
            this.dao.database.beginTransaction();
            try {
                // The count of affected rows is discarded, so a caller cannot tell a matched
                // update from a missed one.
                this.dao.updateAdapter.handle(this.entity);
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        }
    }

    static class UpdateAllCallable implements Callable {
        public final LocationFilterDao_Impl dao;
        public final ArrayList list;

        public UpdateAllCallable(final LocationFilterDao_Impl locationFilterDao_Impl, ArrayList arrayList) {
            this.dao = locationFilterDao_Impl;
            this.list = arrayList;
        }

        @Override
        public final Object call() {
            this.dao.database.beginTransaction();
            try {
                // Runs the update statement once per element; any element that raises an error
                // rolls back the whole batch, because `setTransactionSuccessful` is never reached.
                this.dao.updateAdapter.handleMultiple(this.list);
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        }
    }

    /**
     * Owns the acquired query for one read and is responsible for releasing it back to Room's
     * pool.
     */
    static class GetLocationFilterCallable implements Callable {
        public final LocationFilterDao_Impl dao;
        public final RoomSQLiteQuery statement;

        public GetLocationFilterCallable(final LocationFilterDao_Impl locationFilterDao_Impl, final RoomSQLiteQuery roomSQLiteQuery) {
            this.dao = locationFilterDao_Impl;
            this.statement = roomSQLiteQuery;
        }

        @Override
        public final Object call() {
            LocationFilterEntity locationFilterEntity;
            Cursor queryNoExtras = DBUtil.query(this.dao.database, this.statement, false);
            try {
                // Columns are looked up by name, so the result does not depend on the column order
                // of `SELECT *`. A missing column throws before any row is read.
                final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "id");
                final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "sourceObjectId");
                final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "shopId");
                final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "searchText");
                final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "addedAtTs");
                final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "typeAsString");
                final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "latitude");
                final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "longitude");
                // An empty table yields null, so callers get null when no filter has been saved.
                if (queryNoExtras.moveToFirst()) {
                    final String string = queryNoExtras.getString(columnIndexOrThrow);
                    RecentSearchEntity recentSearch;
                    // The search record counts as absent only when all five of its columns are
                    // NULL, matching what the adapters write for a null search. A row with only
                    // `searchText` set still produces a `RecentSearchEntity`.
                    if (queryNoExtras.isNull(columnIndexOrThrow2) && queryNoExtras.isNull(columnIndexOrThrow3) && queryNoExtras.isNull(columnIndexOrThrow4) && queryNoExtras.isNull(columnIndexOrThrow5) && queryNoExtras.isNull(columnIndexOrThrow6)) {
                        recentSearch = null;
                    } else {
                        final String string2 = queryNoExtras.getString(columnIndexOrThrow2);
                        // `shopId` is checked for NULL separately because it is the one nullable
                        // field in the search record.
                        final String string3 = (queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3));
                        final String string4 = queryNoExtras.getString(columnIndexOrThrow4);
                        final long long1 = queryNoExtras.getLong(columnIndexOrThrow5);
                        final String string5 = queryNoExtras.getString(columnIndexOrThrow6);
                        recentSearch = new RecentSearchEntity(string2, string3, string4, long1, string5);
                    }
                    LocationFilterEntity.Location location;
                    // Coordinates are rebuilt when either column is non-null and are treated as
                    // absent only when both are NULL, matching the adapters' paired NULL bindings.
                    if (queryNoExtras.isNull(columnIndexOrThrow7) && queryNoExtras.isNull(columnIndexOrThrow8)) {
                        location = null;
                    } else {
                        location = new LocationFilterEntity.Location(queryNoExtras.getDouble(columnIndexOrThrow7), queryNoExtras.getDouble(columnIndexOrThrow8));
                    }
                    // Only the first row is used, because the query has `LIMIT 1`.
                    locationFilterEntity = new LocationFilterEntity(string, recentSearch, location);
                } else {
                    locationFilterEntity = null;
                }
                return locationFilterEntity;
            } finally {
                // Runs even if mapping throws: the cursor is closed and the query is returned to
                // the pool. The query must not be reused afterwards, which is why each
                // `getLocationFilter` call acquires a fresh one.
                queryNoExtras.close();
                this.statement.release();
            }
        }
    }
}
