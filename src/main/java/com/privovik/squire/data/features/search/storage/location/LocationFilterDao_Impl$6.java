package com.privovik.squire.data.features.search.storage.location;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates all rows in one transaction. One failure rolls back every update in the list, and the
 * caller gets only Unit.
 */
class LocationFilterDao_Impl$6 implements Callable {
    public final LocationFilterDao_Impl dao;
    public final ArrayList list;

    public LocationFilterDao_Impl$6(final LocationFilterDao_Impl locationFilterDao_Impl, ArrayList arrayList) {
        this.dao = locationFilterDao_Impl;
        this.list = arrayList;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.updateAdapter.handleMultiple(this.list);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
