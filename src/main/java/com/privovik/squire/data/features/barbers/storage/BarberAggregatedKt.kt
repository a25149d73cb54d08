/*
 * Converts between the domain Barber and its stored form: a BarberEntity row tied to a shop plus a
 * list of Instagram photo rows. On the way to storage, each photo's position is kept as an
 * explicit index. On the way back, photos are sorted by that index, so their order survives even
 * if the rows arrive unordered. The shop id is not part of Barber, so it must be supplied when
 * storing and is dropped when reading back.
 */
package com.privovik.squire.data.features.barbers.storage

import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.common.InstagramPhoto
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.common.storage.NameEmbeddedEntity
import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity

fun Barber.toAggregated(shopId: String): BarberAggregated {
    val entity =
        BarberEntity(
            id = id,
            shopId = shopId,
            order = order,
            name = NameEmbeddedEntity(name.firstName, name.lastName),
            photo = photo?.let { PhotoEmbeddedEntity(it.url, it.thumbnailUrl) },
            instagramNickName = instagramNickName,
            nextAvailableTime = nextAvailableTime,
            requiresPasscode = requiresPasscode,
            allowMultipleServices = allowMultipleServices,
            advanceCancelMinutes = advanceCancelMinutes,
            advanceBookDays = advanceBookDays,
            earlyTipping = earlyTipping,
            lateTipping = lateTipping,
            canCustomerCancel = canCustomerCancel,
            bookNoPay = bookNoPay,
        )
    // Each image gets its list position as its order; three images get 0, 1 and 2, and an empty
    // list gives no rows.
    val instagramPhotos =
        instagramImages.mapIndexed { index, photo ->
            BarberInstagramPhotoEntity(
                barberId = id,
                photo = PhotoEmbeddedEntity(photo.photo.url, photo.photo.thumbnailUrl),
                caption = photo.caption,
                order = index,
            )
        }
    return BarberAggregated(entity = entity, instagramPhotos = instagramPhotos)
}

/**
 * Fields are copied back one to one, except shopId, which Barber does not carry.
 */
fun BarberAggregated.toDomain(): Barber {
    val e = entity
    // sortedBy is stable, so photos with equal order keep the sequence in which they were stored.
    return Barber(
        id = e.id,
        order = e.order,
        name = Name(e.name.firstName, e.name.lastName),
        photo = e.photo?.let { Photo(it.url, it.thumbnailUrl) },
        instagramImages =
            instagramPhotos.sortedBy { it.order }.map {
                InstagramPhoto(
                    photo = Photo(it.photo.url, it.photo.thumbnailUrl),
                    caption = it.caption,
                )
            },
        instagramNickName = e.instagramNickName,
        nextAvailableTime = e.nextAvailableTime,
        requiresPasscode = e.requiresPasscode,
        allowMultipleServices = e.allowMultipleServices,
        advanceCancelMinutes = e.advanceCancelMinutes,
        advanceBookDays = e.advanceBookDays,
        earlyTipping = e.earlyTipping,
        lateTipping = e.lateTipping,
        canCustomerCancel = e.canCustomerCancel,
        bookNoPay = e.bookNoPay,
    )
}
