/*
 * Loads barbers for the booking flow from a remote API and keeps a local database copy so screens
 * can show stored data before the network answers. Shop barber lists are read from the database,
 * emitted, then refreshed from the API, written back on success and emitted again. Single-barber
 * reads try the database first and fall back to the API, while the shop-plus-barber call builds a
 * Shop and Barber from one response and stores the barber. Search results and passcode checks go
 * straight to the API, and a valid passcode is recorded in the shared unlocked-barbers cache.
 */
package com.privovik.squire.data.features.barbers

import com.privovik.common.parsePhone
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.onFailure
import com.privovik.common.trymonad.onSuccess
import com.privovik.squire.data.features.barbers.api.BarberAccessRequest
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.barbers.storage.BarbersQueryDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.barbers.storage.UnlockedBarbersCache
import com.privovik.squire.data.features.barbers.storage.toAggregated
import com.privovik.squire.data.features.barbers.storage.toDomain
import com.privovik.squire.data.features.common.InstagramPhoto
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.shops.Address
import com.privovik.squire.data.features.shops.ClientReferralProgram
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopType
import com.privovik.squire.data.features.shops.toBrand
import logging.BookingLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * The query DAO serves every database read and the sync DAO every database write, so the cached
 * shop list and single-barber lookups share one store.
 */
class BarbersRepository @Inject constructor(
    private val api: BarbersV3Api,
    private val barbersQueryDao: BarbersQueryDao,
    private val barbersSyncDao: BarbersSyncDao,
    private val unlockedBarbersCache: UnlockedBarbersCache,

    ) {
    /**
     * Sorts by each barber's order before mapping, so orders 3, 1, 2 come back as 1, 2, 3; only
     * the success value of the API call is transformed.
     */
    private suspend fun getBarbersByShopIdOrderedFromApi(shopId: String): Try<List<Barber>> {
        return api.getProfessionals(shopId).map { professionals ->
            professionals.sortedBy { it.barberResponse.order }
            .map { professional ->
                val barber = professional.barberResponse
                val barberId = barber.id
                // Nullable flags are collapsed so a null requirePasscode, allowMultipleServices,
                // tipping or bookNoPay becomes false, while a null canCustomerCancel becomes true.
                // A blank Instagram nickname becomes null. nextAvailableTime is shifted into the
                // shop's zone before the zone is dropped, so 15:00 UTC for a shop at UTC-5 is
                // stored as 10:00.
                Barber(
                    id = barberId,
                    order = barber.order,
                    name = Name(barber.firstName, barber.lastName),
                    photo = barber.photos.firstOrNull()?.toPhoto(),
                    instagramImages = professional.instagramImages
                        .map {
                            InstagramPhoto(
                                photo = Photo(it.displayUrl, it.thumbnailUrl),
                                caption = it.caption,
                            )
                        },
                    instagramNickName = barber.instagramNickName.takeUnless { it.isNullOrBlank() },
                    nextAvailableTime = professional.nextAvailableTime?.withZoneSameInstant(
                        barber.shopResponse.zoneId
                    )?.toLocalDateTime(),
                    requiresPasscode = barber.requirePasscode == true,
                    allowMultipleServices = barber.allowMultipleServices == true,
                    advanceCancelMinutes = barber.advanceCancelMinutes ?: run {
                        // A missing advanceCancelMinutes is logged with the barber and shop ids
                        // and replaced by 0, so the domain Barber always carries a number.
                        BookingLogger.logger.warn("advanceCancelMinutes is null for barber $barberId and shop ${barber.shopResponse.id}")
                        0L
                    },
                    advanceBookDays = barber.advanceBookDays,
                    earlyTipping = barber.earlyTipping == true,
                    lateTipping = barber.lateTipping == true,
                    canCustomerCancel = barber.canCustomerCancel ?: true,
                    bookNoPay = barber.bookNoPay == true,
                )
            }
        }
    }

    /**
     * Returns null both when the shop has no stored barbers and when the database throws, so
     * callers cannot tell those cases apart.
     */
    private suspend fun getBarbersByShopIdOrderedFromCache(shopId: String): List<Barber>? {
        return try {
            barbersQueryDao.findAggregatedByShopId(shopId)
                .map { it.toDomain() }
                .takeUnless { it.isEmpty() }
        } catch (e: Exception) {
            BookingLogger.logger.error("something is wrong with DB", e)
            null
        }
    }

    /**
     * The shop's stored barbers are replaced as a set under shopId. Database errors are only
     * logged, so a failed write never fails the calling flow.
     */
    private suspend fun updateBarbersByShopIdOrderedInCache(
        shopId: String,
        barbers: List<Barber>,
    ) {
        try {
            barbersSyncDao.replaceShopBarbersAggregated(
                shopId,
                ArrayList(barbers.map { it.toAggregated(shopId) }),
            )
        } catch (e: Exception) {
            BookingLogger.logger.error("something is wrong with DB", e)
        }
    }


    /**
     * A missing row becomes a Failure wrapping IllegalStateException, and any database exception
     * is returned as a Failure instead of being thrown.
     */
    suspend fun getBarberByIdFromCache(barberId: String): Try<Barber> {
        return try {
            val barber = barbersQueryDao.findAggregatedById(barberId)?.toDomain()
            if (barber == null) {
                Try.Failure(IllegalStateException("No barber in cache"))
            } else {
                Try.Success(barber)
            }
        } catch (e: Exception) {
            Try.Failure(e)
        }
    }

    /**
     * Reads one barber from the API only; the result is not written to the database here.
     */
    suspend fun getBarber(barberId: String): Try<Barber> {
        return api.getBarber(barberId)
            .map { it.barber }
    }

    /**
     * Any cache Failure, whether a miss or a database error, falls through to the API, and the API
     * result is returned without being cached.
     */
    suspend fun fetchBarberByIdFast(barberId: String): Try<Barber> {
        val cachedBarber = getBarberByIdFromCache(barberId)
        if (cachedBarber is Try.Success) return cachedBarber
        return getBarber(barberId)
    }

    /**
     * Builds both the Shop and the Barber from one professional response. The address is built
     * from null and empty fields rather than from the response. brandId falls back to the nested
     * brand's id, and on success the barber is stored under the requested shopId.
     */
    suspend fun getBarberByShopAndBarberId(
        shopId: String,
        barberId: String,
    ): Try<BarberWithShop> {
        return api.getProfessional(shopId, barberId)
            .map { professional ->
                val professionalBarber = professional.barberResponse
                val professionalShop = professionalBarber.shopResponse
                val shop = Shop(
                    id = professionalShop.id,
                    name = professionalShop.name,
                    alias = professionalShop.alias,
                    phone = parsePhone(professionalShop.phone),
                    timeZoneId = professionalShop.zoneId,
                    address = Address(null, null, "", "", ""),
                    location = professionalShop.location.coordinates?.let {
                        // The first coordinate is read as latitude and the second as longitude.
                        LatLon(latitude = it[0], longitude = it[1])
                    },
                    distance = professionalShop.distance,
                    photos = professionalShop.photos.map { it.toPhoto() },
                    currency = professionalShop.currency,
                    earlyTipping = professionalShop.earlyTipping == true,
                    lateTipping = professionalShop.lateTipping == true,
                    noDefaultTip = professionalShop.noDefaultTip,
                    adultsOnly = professionalShop.adultsOnly,
                    canCustomerCancel = professionalShop.canCustomerCancel,
                    waitingListEnabled = professionalShop.waitingListEnabled,
                    waitingLists = professionalShop.waitingLists
                        ?.map { Shop.WaitingList(it.id, it.enabled) }
                        .orEmpty(),
                    waitingListFee = professionalShop.waitingListFee,
                    brand = professionalShop.brand?.toBrand(),
                    brandId = professionalShop.brandId
                        ?: professionalShop.brand?.id,
                    allowBookWithAnyBarber = professionalShop.allowBookWithAnyBarber,
                    allowMultipleServices = professionalShop.allowMultipleServices,
                    brandOverrideLink = professionalShop.brandShopInfo?.overrideBookingLink,
                    staticMapUrl = professionalShop.staticMap?.url,
                    advanceBookDays = professionalShop.advanceBookDays,
                    advanceCancelMinutes = professionalShop.advanceCancelMinutes,
                    allowBookAndReserve = professionalShop.allowBookAndReserve == true,
                    settings = professionalShop.settings?.let {
                        // A null settings object becomes a default Shop.Settings, so the shop
                        // always has settings.
                        Shop.Settings(
                            groupAppointmentsEnabled = it.groupAppointmentsEnabled,
                        )
                    } ?: Shop.Settings(),
                    shopType = when (professionalShop.kind) {
                        // kind 0 maps to Rental and 1 to Commission; any other value, including
                        // null, maps to Unknown.
                        0 -> ShopType.Rental
                        1 -> ShopType.Commission
                        else -> ShopType.Unknown
                    },
                    clientReferralProgram = professionalShop.clientReferrals
                        ?.firstOrNull()
                        ?.let { ClientReferralProgram(it.id) },
                )
                // Unlike the shop-list path, the barber fields are taken from an already mapped
                // barber and are not re-defaulted here, while nextAvailableTime is shifted into
                // the shop's zone the same way.
                val barber = professionalBarber.barber
                BarberWithShop(
                    barber = Barber(
                        id = barber.id,
                        order = barber.order,
                        name = barber.name,
                        photo = barber.photo,
                        instagramImages = professional.instagramImages
                            .map {
                                InstagramPhoto(
                                    photo = Photo(it.displayUrl, it.thumbnailUrl),
                                    caption = it.caption
                                )
                            },
                        instagramNickName = barber.instagramNickName,
                        nextAvailableTime = professional.nextAvailableTime?.withZoneSameInstant(
                            shop.timeZoneId
                        )?.toLocalDateTime(),
                        requiresPasscode = barber.requiresPasscode,
                        allowMultipleServices = barber.allowMultipleServices,
                        advanceCancelMinutes = barber.advanceCancelMinutes,
                        advanceBookDays = barber.advanceBookDays,
                        earlyTipping = barber.earlyTipping,
                        lateTipping = barber.lateTipping,
                        canCustomerCancel = barber.canCustomerCancel,
                        bookNoPay = barber.bookNoPay,
                    ),
                    shop = shop,
                )
            }
            .onSuccess { barberWithShop ->
                barbersSyncDao.insertBarberAggregated(
                    barberWithShop.barber.toAggregated(shopId),
                )
            }
    }

    /**
     * Produces one result per barber and shop pair, so a barber listed in two shops appears twice.
     * The avatar thumbnail falls back to the full photo URL when no thumbnail is given.
     */
    suspend fun getBarbersByQuery(query: String): Try<List<BarberFromSearch>> {
        // Initials take the first character of each space-separated word, keep only letters or
        // digits and uppercase them, so "mary-ann  lee" gives "ML" because the empty word between
        // the two spaces is skipped. The address joins the non-blank city and state, such as
        // "Austin, TX", and uses the shop name when both are blank.
        return api.searchBarbers(query).map { barbers ->
            barbers.flatMap { barber ->
                barber.shops.map { shop ->
                    BarberFromSearch(
                        barberId = barber.id,
                        barberName = barber.name,
                        barberInitials = barber.name
                            .split(" ")
                            .mapNotNull { it.firstOrNull() }
                            .filter { it.isLetterOrDigit() }
                            .joinToString("")
                            .uppercase(),
                        barberAvatarUrl = barber.photoUrl?.let { Photo(it, barber.photoThumbnail ?: it) },
                        shopId = shop.id,
                        shopName = shop.name,
                        shopAddress = listOfNotNull(shop.addressCity, shop.addressState)
                            .filterNot { it.isNullOrBlank() }
                            .joinToString(separator = ", ")
                            .takeIf { it.isNotBlank() }
                            ?: shop.name,
                    )
                }
            }
        }
    }

    /**
     * Emits twice for each collection: first the stored list, then the API outcome. Because the
     * flow builder is cold, each new collector repeats both steps.
     */
    fun getBarbersByShopIdOrdered(
        shopId: String,
    ): Flow<Lce<List<Barber>>> = flow {
        //1. Cached data
        val cachedBarbers = getBarbersByShopIdOrderedFromCache(shopId)

        // The stored list may be null here; the third argument is true only for this first
        // emission.
        emit(Lce(null, cachedBarbers, true))

        //2. Fresh data
        val apiBarbers = getBarbersByShopIdOrderedFromApi(shopId)
        // The stored list is replaced only after a successful API call, so a failure leaves the
        // earlier rows in place.
        if (apiBarbers is Try.Success) {
            updateBarbersByShopIdOrderedInCache(shopId, apiBarbers.value)
        }

        // Propagate Api response
        val result = when (apiBarbers) {
            is Try.Failure -> Lce(
                apiBarbers.error,
                cachedBarbers,
                false
            )

            is Try.Success -> Lce(null, apiBarbers.value, false)
        }

        // On failure the last emission pairs the API error with the stored list read at the start;
        // on success it carries only the fresh list.
        emit(result)
    }

    /**
     * Failures are logged before the result is handed back, and the success value stays untyped.
     */
    suspend fun getPersonalAppAssets(barberId: String): Try<*> {
        return api.getBarberAssets(barberId).onFailure {
            BookingLogger.logger.error("Failed to get personal app assets", it)
        }
    }

    suspend fun checkAccessCode(
        barberId: String,
        passcode: String,
    ): Try<BarberAccess> {
        // The response's passcode fields are copied into BarberAccess unchanged, whatever their
        // values.
        return api.validateBarber(barberId, BarberAccessRequest(passcode))
            .map { BarberAccess(BarberAccess.Passcode(it.passcode.requirePasscode, it.passcode.error, it.passcode.valid)) }
            .onSuccess { barberAccess ->
                if (barberAccess.passcode.valid)
                    // Only a valid passcode unlocks the barber, so an invalid code or a failed
                    // call leaves the unlocked-barbers cache as it was.
                    unlockedBarbersCache.unlockBarber(barberId)
            }
    }
}
