/*
 * Derives display forms of a person's name from optional first and last parts, all computed once
 * in init from trimmed copies. Only firstName and lastName are constructor properties, so
 * equality, hashing and parcelling use just those. The derived strings are rebuilt each time an
 * instance is created or unparcelled.
 */
package com.privovik.squire.data.features.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Represents a human being's name. */
@Parcelize
data class Name(
    val firstName: String?,
    val lastName: String?
) : Parcelable {

    val normalizedFirstName = firstName?.let { it.trim() }

    val initials: String

    val fullName: String

    val shortName: String

    val nameLines: String

    init {
        // The normalized last name is only needed to build the derived forms below.
        val normalizedLastName = lastName?.let { it.trim() }

        // Takes the first character of each trimmed part, and a null or blank part adds nothing.
        // For example, " Ada " and null give "A".
        initials = buildString {
            normalizedFirstName?.firstOrNull()?.let { append(it) }
            normalizedLastName?.firstOrNull()?.let { append(it) }
        }

        fullName = buildString {
            if (normalizedFirstName != null && normalizedFirstName.isNotBlank()) {
                append(normalizedFirstName)
            }
            // The space goes in only when both parts are non-blank. For example, " Ada " and
            // "Lovelace" give "Ada Lovelace", while null and "Lovelace" give just "Lovelace".
            if (firstName != null && firstName.isNotBlank() && normalizedLastName != null && normalizedLastName.isNotBlank()) {
                append(" ")
            }
            if (normalizedLastName != null && normalizedLastName.isNotBlank()) {
                append(normalizedLastName)
            }
        }

        shortName = buildString {
            if (normalizedFirstName != null && normalizedFirstName.isNotBlank()) {
                append(normalizedFirstName)
            }
            if (firstName != null && firstName.isNotBlank() && normalizedLastName != null && normalizedLastName.isNotBlank()) {
                append(" ")
            }
            if (normalizedLastName != null && normalizedLastName.isNotBlank()) {
                // Keeps only the last name's first letter plus a dot, so "Ada" and "Lovelace" give
                // "Ada L.".
                append(normalizedLastName.first())
                append('.')
            }
        }

        // A null part is joined as an empty line, and there is always exactly one line break.
        nameLines = listOf(normalizedFirstName, normalizedLastName).joinToString("\n") { it.orEmpty() }
    }

}
