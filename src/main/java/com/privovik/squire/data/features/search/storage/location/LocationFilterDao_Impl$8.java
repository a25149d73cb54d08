package com.privovik.squire.data.features.search.storage.location;

import android.database.Cursor;

import com.privovik.squire.data.features.search.storage.RecentSearchEntity;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

class LocationFilterDao_Impl$8 implements Callable {
    public final LocationFilterDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public LocationFilterDao_Impl$8(final LocationFilterDao_Impl locationFilterDao_Impl, final RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = locationFilterDao_Impl;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        LocationFilterEntity locationFilterEntity;
        // The cursor and the pooled query are both released in the finally, even when reading
        // fails or no row is found.
        Cursor queryNoExtras = DBUtil.query(this.dao.database, this.statement, false);
        try {
            // Column lookups fail at once if the schema no longer has a column, rather than
            // reading the wrong index.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "id");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "sourceObjectId");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "shopId");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "searchText");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "addedAtTs");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "typeAsString");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "latitude");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryNoExtras, "longitude");
            // An empty table gives null and does not throw.
            if (queryNoExtras.moveToFirst()) {
                final String string = queryNoExtras.getString(columnIndexOrThrow);
                RecentSearchEntity recentSearch;
                // The recent search is null only when all five of its columns are NULL, which
                // matches how the adapters bind a null embedded object. If only shopId is NULL,
                // the object is still built with a null shopId.
                if (queryNoExtras.isNull(columnIndexOrThrow2) && queryNoExtras.isNull(columnIndexOrThrow3) && queryNoExtras.isNull(columnIndexOrThrow4) && queryNoExtras.isNull(columnIndexOrThrow5) && queryNoExtras.isNull(columnIndexOrThrow6)) {
                    recentSearch = null;
                } else {
                    final String string2 = queryNoExtras.getString(columnIndexOrThrow2);
                    final String string3 = (queryNoExtras.isNull(columnIndexOrThrow3) ? null : queryNoExtras.getString(columnIndexOrThrow3));
                    final String string4 = queryNoExtras.getString(columnIndexOrThrow4);
                    final long long1 = queryNoExtras.getLong(columnIndexOrThrow5);
                    final String string5 = queryNoExtras.getString(columnIndexOrThrow6);
                    recentSearch = new RecentSearchEntity(string2, string3, string4, long1, string5);
                }
                LocationFilterEntity.Location location;
                // The location is treated as absent only when both coordinates are NULL. If just
                // one is NULL, getDouble reads it as 0.0.
                if (queryNoExtras.isNull(columnIndexOrThrow7) && queryNoExtras.isNull(columnIndexOrThrow8)) {
                    location = null;
                } else {
                    location = new LocationFilterEntity.Location(queryNoExtras.getDouble(columnIndexOrThrow7), queryNoExtras.getDouble(columnIndexOrThrow8));
                }
                locationFilterEntity = new LocationFilterEntity(string, recentSearch, location);
            } else {
                locationFilterEntity = null;
            }
            return locationFilterEntity;
        } finally {
            queryNoExtras.close();
            this.statement.release();
        }
    }
}
