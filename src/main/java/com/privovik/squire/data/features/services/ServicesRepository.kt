/*
 * Loads a shop's or a barber's services by first emitting what local storage holds and then the
 * result of a remote API call. The fetch functions turn API responses into Service models, sorting
 * them and renumbering their order. On success the remote list is written back to storage under
 * the same shop and barber keys that were read, and on failure the cached list is re-emitted with
 * the error. Shop-wide entries are stored and read under the barber key "any".
 */
package com.privovik.squire.data.features.services

import com.privovik.common.Money
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.fold
import com.privovik.squire.data.features.services.api.ServicesV3Api
import com.privovik.squire.data.features.services.storage.ServicesDao
import com.privovik.squire.data.features.services.storage.toService
import java.time.Duration
import java.util.Currency
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServicesRepository @Inject constructor(private val api: ServicesV3Api, private val dao: ServicesDao) {

    // sorts by order, then by name, and renumbers each service's order to its position
    private fun genericSortOnOrder(list: List<Service>): List<Service> {
        // Example: orders 3, 3, 1 with names B, A, C sort to C, A, B and come out with orders 0,
        // 1, 2, so gaps and ties in the server's numbering disappear.
        return list
            .sortedWith { a, b ->
                if (a.order == b.order) a.name.compareTo(b.name) else a.order - b.order
            }
            .mapIndexed { index, service ->
                when (service) {
                    is Service.DefaultService -> service.copy(order = index)
                    is Service.RangeOfServices -> service.copy(order = index)
                }
            }
    }

    suspend fun fetchBarberServices(barberId: String, shopId: String, currency: Currency): Try<List<Service>> {
        return api.getBarberServices(shopId, barberId)
            .map {
                val list = it.map {
                    // Only the first category is kept, and a missing or empty category list gives
                    // a null category.
                    val category = it.categories?.firstOrNull()?.let { Service.Category(it.id, it.name) }
                    // A missing order becomes 0 and a missing prepaid flag becomes false; duration
                    // is read as whole minutes, and cost is priced in the caller's currency.
                    Service.DefaultService(
                        id = it.id,
                        name = it.name,
                        description = it.description,
                        order = it.order ?: 0,
                        category = category,
                        isPrepaidOnly = it.isPrepaidOnly ?: false,
                        currency = currency,
                        cost = Money(currency, it.cost),
                        duration = Duration.ofMinutes(it.duration.toLong())
                    )
                }

                genericSortOnOrder(list)
            }
    }

    suspend fun fetchShopServices(shopId: String, currency: Currency): Try<List<Service>> {
        return api.getShopServices(shopId)
            .map {
                val list = it.map {
                    val category = it.categories?.firstOrNull()?.let { Service.Category(it.id, it.name) }
                    // Both bounds of the range are priced in the same caller-supplied currency as
                    // the base cost.
                    val costRange = Service.RangeOfServices.CostRange(
                        Money(currency, it.costRange.min),
                        Money(currency, it.costRange.max)
                    )

                    val durationRange = Service.RangeOfServices.DurationRange(
                        Duration.ofMinutes(it.durationRange.min),
                        Duration.ofMinutes(it.durationRange.max)
                    )

                    // A null assignment list stays null, and each assignment's duration and cost
                    // stay null when the API omits them rather than falling back to the service's
                    // values.
                    val assignements = it.assignments?.map {
                        Service.RangeOfServices.Assignment(
                            assigneeId = it.assigneeId,
                            serviceId = it.serviceId,
                            duration = it.duration?.let { Duration.ofMinutes(it.toLong()) },
                            cost = it.cost?.let { Money(currency, it.toLong()) },
                        )
                    }
                    Service.RangeOfServices(
                        id = it.id,
                        name = it.name,
                        description = it.description,
                        order = it.order ?: 0,
                        category = category,
                        isPrepaidOnly = it.isPrepaidOnly ?: false,
                        currency = currency,
                        cost = Money(currency, it.cost),
                        duration = Duration.ofMinutes(it.duration.toLong()),
                        costRange = costRange,
                        durationRange = durationRange,
                        assignments = assignements
                    )
                }

                genericSortOnOrder(list)
            }
    }

    fun getBarberServices(barberId: String, shopId: String, currency: Currency): Flow<Lce<List<Service>>> {
        return flow {
            // Cached rows are only sorted by their stored order, not renumbered, since they were
            // saved already renumbered.
            val local = dao.fetchServices(shopId, barberId).map { it.toService() }.sortedBy { it.order }
            // This first emission carries the cached list with no error and true as the last
            // argument, before any network call is made.
            emit(Lce(null, local, true))

            // On success storage is overwritten with the sorted, renumbered remote list, which is
            // also what is emitted; on failure the cached list is paired with the error and false.
            val lce = fetchBarberServices(barberId, shopId, currency)
                .fold(
                    onSuccess = {
                        // refresh local storage with remote content
                        dao.upsertServices(it, shopId, barberId)
                        Lce.of(it)
                    },
                    onFailure = { Lce(it, local, false) }
                )

            // The flow ends after exactly two emissions and does not watch storage for later
            // changes.
            emit(lce)
        }
    }

    fun getShopServices(shopId: String, currency: Currency): Flow<Lce<List<Service>>> {
        return flow {
            // The "any" key must match the one passed to upsertServices below, or the cached shop
            // list saved after a refresh would not be found here.
            val local = dao.fetchServices(shopId, "any").map { it.toService() }.sortedBy { it.order }
            emit(Lce(null, local, true))

            val lce = fetchShopServices(shopId, currency)
                .fold(
                    onSuccess = {
                        // refresh local storage with remote content
                        dao.upsertServices(it, shopId, "any")
                        Lce.of(it)
                    },
                    onFailure = { Lce(it, local, false) }
                )

            emit(lce)
        }
    }
}
