/*
 * Holds a photo's full-size URL and thumbnail URL; both are required.
 */
package com.privovik.squire.data.features.common.storage

data class PhotoEmbeddedEntity(
    val url: String,
    val thumbnailUrl: String
)
