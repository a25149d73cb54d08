/*
 * Lets one Provider class serve six DAO kinds: the index fixed at construction picks which
 * database getter each get call invokes, so repeated calls return whatever that getter returns.
 */
package com.privovik.squire.data.storage;

import javax.inject.Provider;

// Provides the DAO selected by index from the database.
public final class DaoProvider implements Provider {
    public final int index;
    public final SquireDatabase database;

    public DaoProvider(SquireDatabase database, int index) {
        this.index = index;
        this.database = database;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                return database.getBarbersQueryDao();
            case 1:
                return database.getBarbersSyncDao();
            case 2:
                return database.getPaymentCardsDao();
            case 3:
                return database.getServicesDao();
            case 4:
                return database.getRecentSearchDao();
            // Any index outside 0 to 4, negative values included, yields the location filter DAO.
            default:
                return database.getLocationFilterDao();
        }
    }
}
