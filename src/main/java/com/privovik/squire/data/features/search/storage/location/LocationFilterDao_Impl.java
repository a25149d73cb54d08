package com.privovik.squire.data.features.search.storage.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;

/**
 * Room DAO for the location_filter table, whose statements go through the adapters built once per
 * instance in the constructor.
 */
public final class LocationFilterDao_Impl extends LocationFilterDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public LocationFilterDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new LocationFilterDao_Impl$1(database);
        this.updateAdapter = new LocationFilterDao_Impl$2(database);
        // The delete-all statement is built and then dropped, so no method here can run it.
        new LocationFilterDao_Impl$3(database);
    }

    /**
     * Blocking insert that fails when called inside a suspending transaction, since it would not
     * join it. It returns the row id, which is -1 if INSERT OR IGNORE skips a duplicate id.
     */
    @Override
    public final long insert(LocationFilterEntity entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Ends the transaction even when the insert throws, so a failed insert is rolled back.
            this.database.endTransaction();
        }
    }

    @Override
    public final Object upsert(LocationFilterEntity entity, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, (cont) -> LocationFilterDao_Impl.super.upsert(entity, cont), continuation);
    }

    @Override
    public final Object insertAll(ArrayList<LocationFilterEntity> arrayList, Continuation<? super List<Long>> continuation) {
        // Runs the batch insert off the caller's thread, and the whole list is written in one
        // transaction.
        return CoroutinesRoom.execute(this.database, true, new LocationFilterDao_Impl$4(this, arrayList), continuation);
    }

    @Override
    public final Object update(LocationFilterEntity entity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new LocationFilterDao_Impl$5(this, entity), continuation);
    }

    @Override
    public final Object updateAll(ArrayList<LocationFilterEntity> arrayList, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new LocationFilterDao_Impl$6(this, arrayList), continuation);
    }

    @Override
    public final Object getLocationFilter(Continuation<? super LocationFilterEntity> continuation) {
        // LIMIT 1 with no ORDER BY, so when several rows exist the one returned is not fixed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM location_filter LIMIT 1", 0);
        CancellationSignal cancellationSignal = new CancellationSignal();
        LocationFilterDao_Impl$8 locationFilterDao_Impl$8 = new LocationFilterDao_Impl$8(this, acquire);
        // Not a read of the whole row set into memory, and the cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, locationFilterDao_Impl$8, continuation);
    }

}
