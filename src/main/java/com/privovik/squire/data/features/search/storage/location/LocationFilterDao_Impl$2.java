package com.privovik.squire.data.features.search.storage.location;

import com.privovik.squire.data.features.search.storage.RecentSearchEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a LocationFilterEntity to an update keyed by id. The column order matches the insert
 * adapter, and the id is bound again as parameter 9.
 */
class LocationFilterDao_Impl$2 extends EntityDeletionOrUpdateAdapter {
    public LocationFilterDao_Impl$2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint failure undo this statement, and the failure comes back to
        // the caller as an error.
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
        // The WHERE key. A row with no matching id leaves the table as it was.
        statement.bindString(9, entity.getId());
    }
}
