package com.privovik.squire.data.features.search.storage.location;

import app.lambda.MultiLambda;

import kotlin.coroutines.Continuation;

import Ff.c_2;

import android.os.CancellationSignal;

import com.privovik.squire.data.features.search.storage.InsertLocationFilterCallable;

import java.util.ArrayList;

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

    // Entry points for the transaction lambdas, which run the base class implementations.
    public static Object callSuperInsertWithTimestamp(LocationFilterDao_Impl impl, LocationFilter filter, long timestamp, Continuation continuation) {
        // Goes to the base class body, since the override of insertWithTimestamp would only start
        // another transaction.
        return impl.superInsertWithTimestamp(timestamp, continuation, filter);
    }

    public static Object callSuperDelete(LocationFilterDao_Impl impl, LocationFilterEntity entity, Continuation continuation) {
        return impl.superDelete(continuation, entity);
    }

    /**
     * Blocking insert that fails when called inside a suspending transaction, since it would not
     * join it. It returns the row id, which is -1 if INSERT OR IGNORE skips a duplicate id.
     */
    @Override
    public final long insert(Object item) {
        LocationFilterEntity entity = (LocationFilterEntity) item;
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
    public final Object insertAll(ArrayList arrayList, Continuation continuation) {
        // Runs the batch insert off the caller's thread, and the whole list is written in one
        // transaction.
        return CoroutinesRoom.a(this.database, new LocationFilterDao_Impl$4(this, arrayList), continuation);
    }

    @Override
    public final Object update(Continuation continuation, Object item) {
        LocationFilterEntity entity = (LocationFilterEntity) item;
        return CoroutinesRoom.a(this.database, new LocationFilterDao_Impl$5(this, entity), continuation);
    }

    @Override
    public final Object updateAll(ArrayList arrayList, Continuation continuation) {
        return CoroutinesRoom.a(this.database, new LocationFilterDao_Impl$6(this, arrayList), continuation);
    }

    @Override
    public final Object delete(Continuation continuation, Object obj) {
        // The base delete runs inside withTransaction, so whatever steps it takes commit or roll
        // back together.
        return RoomDatabaseKt.withTransaction(this.database, new MultiLambda(this, 15, (LocationFilterEntity) obj), continuation);
    }

    @Override
    public final Object getFirst(Continuation continuation) {
        // LIMIT 1 with no ORDER BY, so when several rows exist the one returned is not fixed.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.d(0, "SELECT * FROM location_filter LIMIT 1");
        CancellationSignal cancellationSignal = new CancellationSignal();
        LocationFilterDao_Impl$8 locationFilterDao_Impl$8 = new LocationFilterDao_Impl$8(this, acquire);
        // Not a read of the whole row set into memory, and the cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.b(this.database, false, cancellationSignal, locationFilterDao_Impl$8, (c_2) continuation);
    }

    @Override
    public final Object insertWithTimestamp(long timestamp, Continuation continuation, LocationFilter filter) {
        // Wraps the base insertWithTimestamp in one suspending transaction.
        return RoomDatabaseKt.withTransaction(this.database, new InsertLocationFilterCallable(this, filter, timestamp, 1), continuation);
    }

    private Object superInsertWithTimestamp(long timestamp, Continuation continuation, LocationFilter filter) {
        return super.insertWithTimestamp(timestamp, continuation, filter);
    }

    private Object superDelete(Continuation continuation, Object obj) {
        return super.delete(continuation, obj);
    }
}
