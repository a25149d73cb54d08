/*
 * JSON shape of a photo as received, where only url is required. toPhoto converts it to Photo, and
 * createdAt is parsed but not carried over.
 */
package com.privovik.squire.data.features.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class PhotoResponse(
    @Json(name = "url") val displayUrl: String,
    @Json(name = "thumbnail") val thumbnailUrl: String?,

    @Json(name = "id") val id: String?,
    @Json(name = "createdAt") val createdAt: ZonedDateTime?
) {

    fun toPhoto() = Photo(
        url = displayUrl,

        // Falls back to the full-size image when no thumbnail was sent.
        thumbnailUrl = thumbnailUrl ?: displayUrl,

        id = id
    )

}
