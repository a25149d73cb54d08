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
 * The app's stores: its default SharedPreferences, the Room database and each of its DAOs (in
 * DaoProvider's index order).
 */
class StorageModule( application: Application ) : Module()
{
    init
    {
        bind( SharedPreferences::class.java ).toInstance(
            application.getSharedPreferences( "${application.packageName}_preferences", Context.MODE_PRIVATE ) )

        val database = Room.databaseBuilder( application, SquireDatabase::class.java, DATABASE_NAME ).build()
        bind( SquireDatabase::class.java ).toInstance( database )
        bindDao( BarbersQueryDao::class.java, database, 0 )
        bindDao( BarbersSyncDao::class.java, database, 1 )
        bindDao( PaymentCardsDao::class.java, database, 2 )
        bindDao( ServicesDao::class.java, database, 3 )
        bindDao( RecentSearchDao::class.java, database, 4 )
        bindDao( LocationFilterDao::class.java, database, 5 )
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> bindDao( type: Class<T>, database: SquireDatabase, index: Int )
    {
        bind( type ).toProviderInstance( DaoProvider( database, index ) as Provider<T> ).providesSingleton()
    }

    private companion object
    {
        const val DATABASE_NAME = "squire.db"
    }
}
