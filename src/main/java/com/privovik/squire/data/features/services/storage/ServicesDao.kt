/*
 * Room access to the services table, keyed by shop and barber. upsertServices converts domain
 * services into rows and replaces the stored set in one transaction: it clears the rows for the
 * shop and barber, clears the shop's any rows when range services are present, then upserts.
 * fetchServices reads the rows back for one pair.
 */
package com.privovik.squire.data.features.services.storage

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.privovik.common.data.storage.UpsertDao
import com.privovik.squire.data.features.services.Service

@Dao
abstract class ServicesDao : UpsertDao<ServiceEntity>() {
    /**
     * Range rows are stored under barber id any, so they come back only when any is passed as
     * barberId.
     */
    @Query("SELECT * FROM services WHERE shopId=(:shopId) AND barberId=(:barberId)")
    abstract suspend fun fetchServices(shopId: String, barberId: String): List<ServiceEntity>

    /**
     * Blocking; upsertServices calls it from inside its transaction.
     */
    @Query("DELETE FROM services WHERE shopId=(:shopId) AND barberId=(:barberId)")
    abstract fun deleteForShopAndBarber(shopId: String, barberId: String)

    /**
     * Replaces every row for this shop and barber: existing rows are deleted first, then the new
     * list is upserted. Range services are stored under "any", so a list holding any of them
     * replaces the shop's "any" rows too.
     */
    @Transaction
    open suspend fun upsertServices(services: List<Service>, shopId: String, barberId: String) {
        // Deleting first drops services missing from the new list, which a plain upsert would
        // keep; an empty list therefore clears the pair's rows.
        deleteForShopAndBarber(shopId, barberId)
        // Without a range service in the list, the shop's existing any rows are left as they are;
        // for example, a list of only DefaultService keeps them.
        if (services.any { it is Service.RangeOfServices }) deleteForShopAndBarber(shopId, "any")

        // Each domain service becomes one row; cost is stored as currency plus cents.
        val entities = services.map { service ->
            when (service) {
                is Service.DefaultService -> {
                    // Default rows get the caller's barber id and no range or assignment data.
                    ServiceEntity(
                            service.id,
                            shopId,
                            barberId,
                            service.name,
                            service.description,
                            service.isPrepaidOnly,
                            service.category?.let { category -> ServiceCategory(category.id, category.name) },
                            service.order,
                            service.cost.currency,
                            service.cost.cents,
                            null,
                            service.duration,
                            null,
                            null
                    )
                }
                is Service.RangeOfServices -> ServiceEntity(
                        service.id,
                        shopId,
                        "any",
                        service.name,
                        service.description,
                        service.isPrepaidOnly,
                        service.category?.let { category -> ServiceCategory(category.id, category.name) },
                        service.order,
                        service.cost.currency,
                        service.cost.cents,
                        CostRange(
                                service.costRange.min.cents,
                                service.costRange.max.cents),
                        service.duration,
                        DurationRange(
                                service.durationRange.min,
                                service.durationRange.max
                        ),
                        service.assignments?.map { assignment ->
                            ServiceAssignment(
                                    assignment.duration,
                                    assignment.cost?.cents,
                                    assignment.assigneeId,
                                    assignment.serviceId
                            )
                        })
            }
        }
        // Delete and upsert run in one transaction, so a failed upsert leaves
        // the previous rows in place.
        upsert(entities)
    }
}
