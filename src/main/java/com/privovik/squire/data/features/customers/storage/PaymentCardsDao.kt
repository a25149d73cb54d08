/*
 * Room access to the saved-card table. Cards are read either all at once or per customer, written
 * in batches, and removed one at a time by card id.
 */
package com.privovik.squire.data.features.customers.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PaymentCardsDao {
    @Query("SELECT * FROM customer_payment_cards")
    suspend fun findAll(): List<PaymentCardEntity>

    /**
     * Returns an empty list when the customer has no stored cards.
     */
    @Query("SELECT * FROM customer_payment_cards WHERE customerId=:customerId")
    suspend fun findByCustomerId(customerId: String): List<PaymentCardEntity>

    /**
     * On an id clash, the old row is dropped and the new one takes its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(cards: List<PaymentCardEntity>)

    /**
     * An id matching no row deletes nothing.
     */
    @Query("DELETE FROM customer_payment_cards WHERE id=:id")
    fun deleteById(id: String)
}
