package com.privovik.squire.data.features.search.storage.location;

import com.privovik.squire.data.features.search.storage.RecentSearchEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a LocationFilterEntity to the insert. Embedded objects are flattened, and a null embedded
 * object becomes NULL in all of its columns.
 */
class LocationFilterDao_Impl$1 extends EntityInsertionAdapter {
    public LocationFilterDao_Impl$1(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE means a row whose id already exists is left as it is and not replaced.
        return "INSERT OR IGNORE INTO `location_filter` (`id`,`sourceObjectId`,`shopId`,`searchText`,`addedAtTs`,`typeAsString`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        LocationFilterEntity entity = (LocationFilterEntity) obj;
        statement.bindString(1, entity.getId());
        RecentSearchEntity recentSearch = entity.getSearch();
        if (recentSearch != null) {
            statement.bindString(2, recentSearch.getSourceObjectId());
            // Only shopId may be null within a recent search. The other string fields are bound as
            // they are.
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
            // A null location writes NULL to both coordinates, which the reader takes as no
            // location.
            return;
        }
        statement.bindNull(7);
        statement.bindNull(8);
    }
}
