package com.privovik.squire.data.features.search.storage.location;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batch insert body. All rows go in one transaction, so a failure part way through writes nothing.
 */
class LocationFilterDao_Impl$4 implements Callable {
    public final LocationFilterDao_Impl dao;
    public final ArrayList list;

    public LocationFilterDao_Impl$4(final LocationFilterDao_Impl locationFilterDao_Impl, ArrayList arrayList) {
        this.dao = locationFilterDao_Impl;
        this.list = arrayList;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // Ids come back in list order. Rows skipped by INSERT OR IGNORE get -1.
            List listInsertAndReturnIdsList = this.dao.insertionAdapter.insertAndReturnIdsList(this.list);
            this.dao.database.setTransactionSuccessful();
            return listInsertAndReturnIdsList;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
