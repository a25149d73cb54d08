/*
 * Stores one Instagram photo of a barber together with its position in the barber's list.
 */
package com.privovik.squire.data.features.barbers.storage

import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity

data class BarberInstagramPhotoEntity(
    val barberId: String,
    val photo: PhotoEmbeddedEntity,
    val caption: String,
    val order: Int,
)
