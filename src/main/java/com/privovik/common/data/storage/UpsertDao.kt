package com.privovik.common.data.storage

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

/**
 * Base of the DAOs that write whole rows: a row whose key is new is inserted, an existing one is
 * updated in place, so rows that refer to it stay.
 */
abstract class UpsertDao<T> {

    /**
     * -1 when a row with the same key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(item: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertAll(items: ArrayList<T>): List<Long>

    @Update
    abstract suspend fun update(item: T)

    @Update
    abstract suspend fun updateAll(items: ArrayList<T>)

    /**
     * One transaction; a DAO's implementation runs it off the caller's thread, as the blocking
     * [insert] needs.
     */
    @Transaction
    open suspend fun upsert(item: T) {
        if (insert(item) == -1L) update(item)
    }

    suspend fun upsert(items: List<T>) {
        val rowIds = insertAll(ArrayList(items))
        updateAll(ArrayList(items.filterIndexed { index, _ -> rowIds[index] == -1L }))
    }
}
