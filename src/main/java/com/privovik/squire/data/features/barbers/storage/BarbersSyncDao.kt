package com.privovik.squire.data.features.barbers.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface BarbersSyncDao {

    /**
     * The shop's barbers missing from the new list are deleted (their photos with them), and both
     * inserts run in one transaction, so a failure while writing services also rolls back the
     * barbers.
     */
    @Transaction
    suspend fun replaceShopBarbersAggregated(shopId: String, aggregates: ArrayList<BarberAggregated>)  {
        deleteBarbers(getBarberIdsByShop(shopId) - aggregates.map { it.entity.id })

        insertBarbers(aggregates.map { it.entity })

        insertServices(aggregates.flatMap { it.instagramPhotos })

    }
    
    @Transaction
    suspend fun insertBarberAggregated(aggregated: BarberAggregated) {
        insertBarbers(listOf(aggregated.entity))

        insertServices(aggregated.instagramPhotos)
    }

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so re-syncing
     * overwrites rather than fails.
     */
    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertBarbers(entities: List<BarberEntity>)

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertServices(services: List<BarberInstagramPhotoEntity>)

    @Query("SELECT id FROM barbers WHERE shopId = :shopId")
    suspend fun getBarberIdsByShop(shopId: String): List<String>

    @Query("DELETE FROM barbers WHERE id IN (:ids)")
    suspend fun deleteBarbers(ids: List<String>)

}
