/*
 * Abstract Room database whose getter bodies Room supplies in the generated class; StorageModule
 * builds the one instance and binds each DAO type for injection.
 */
package com.privovik.squire.data.storage;

import androidx.room.RoomDatabase;

import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao;
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao;
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao;
import com.privovik.squire.data.features.search.storage.RecentSearchDao;
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao;
import com.privovik.squire.data.features.services.storage.ServicesDao;

/**
 * The app's Room database; Room builds SquireDatabase_Impl for it, which holds the tables and
 * gives one DAO per feature.
 */
public abstract class SquireDatabase extends RoomDatabase {
    /**
     * A new DAO needs a getter here and a matching binding in StorageModule before it can be
     * injected.
     */
    public abstract BarbersSyncDao getBarbersSyncDao();

    public abstract BarbersQueryDao getBarbersQueryDao();

    public abstract PaymentCardsDao getPaymentCardsDao();

    public abstract ServicesDao getServicesDao();

    public abstract RecentSearchDao getRecentSearchDao();

    public abstract LocationFilterDao getLocationFilterDao();
}
