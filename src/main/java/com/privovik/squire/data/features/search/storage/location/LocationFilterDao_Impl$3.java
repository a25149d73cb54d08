package com.privovik.squire.data.features.search.storage.location;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Clears the whole table when run. It is built in the DAO constructor but never run there.
 */
class LocationFilterDao_Impl$3 extends SharedSQLiteStatement {
    public LocationFilterDao_Impl$3(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM location_filter";
    }
}
