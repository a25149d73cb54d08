package com.privovik.squire.data.features.search.storage.location;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Updates a single row in its own transaction. An entity whose id has no row changes nothing, and
 * no error is raised.
 */
class LocationFilterDao_Impl$5 implements Callable {
    public final LocationFilterDao_Impl dao;
    public final LocationFilterEntity entity;

    public LocationFilterDao_Impl$5(final LocationFilterDao_Impl locationFilterDao_Impl, LocationFilterEntity locationFilterEntity) {
        this.dao = locationFilterDao_Impl;
        this.entity = locationFilterEntity;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            // handle returns the count of rows changed, which is dropped here, so the caller gets
            // only Unit.
            this.dao.updateAdapter.handle(this.entity);
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
