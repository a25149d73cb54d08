/*
 * Holds a person's first and last name; either may be null.
 */
package com.privovik.squire.data.features.common.storage

data class NameEmbeddedEntity(
    val firstName: String?,
    val lastName: String?
)
