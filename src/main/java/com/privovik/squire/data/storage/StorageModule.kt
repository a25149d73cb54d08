/*
 * Toothpick module that, when constructed, creates the preferences and the Room database and binds
 * them along with six DAO types. The database is built once and shared. Each DAO binding gets a
 * DaoProvider over that same instance, with an index choosing the DAO. bindDao casts that provider
 * to the typed Provider that Toothpick expects.
 */
package com.privovik.squire.data.storage

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.features.search.storage.RecentSearchDao
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao
import com.privovik.squire.data.features.services.storage.ServicesDao
import javax.inject.Provider
import toothpick.config.Module

/**
 * The app's stores: its default SharedPreferences and the Room database with its DAOs, each DAO
 * given by DaoProvider at its index.
 */
class StorageModule( application: Application ) : Module()
{
    init
    {
        // This name and mode match what PreferenceManager uses for an app's default preferences,
        // so both reach the same file, private to the app.
        bind( SharedPreferences::class.java ).toInstance(
            application.getSharedPreferences( "${application.packageName}_preferences", Context.MODE_PRIVATE ) )
        // Built once here, so injections of SquireDatabase and every DAO provider share one
        // instance over the file "squire_database".
        val database = Room.databaseBuilder( application, SquireDatabase::class.java, "squire_database" ).build()
        bind( SquireDatabase::class.java ).toInstance( database )
        // The index picks which DAO the provider returns and must match the bound type, for
        // example index 3 has to yield a ServicesDao.
        bindDao( BarbersQueryDao::class.java, DaoProvider( database, 0 ) )
        bindDao( BarbersSyncDao::class.java, DaoProvider( database, 1 ) )
        bindDao( PaymentCardsDao::class.java, DaoProvider( database, 2 ) )
        bindDao( ServicesDao::class.java, DaoProvider( database, 3 ) )
        bindDao( RecentSearchDao::class.java, DaoProvider( database, 4 ) )
        bindDao( LocationFilterDao::class.java, DaoProvider( database, 5 ) )
    }

    @Suppress( "UNCHECKED_CAST" )
    private fun <T> bindDao( type: Class<T>, provider: DaoProvider )
    {
        // The unchecked cast lets one non-generic DaoProvider serve every DAO type; an index that
        // does not match its type shows up only as a ClassCastException where the DAO is used.
        bind( type ).toProviderInstance( provider as Provider<T> )
    }
}
