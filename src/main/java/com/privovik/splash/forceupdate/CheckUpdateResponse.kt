/*
 * Update-check response holding one required value; the JSON strings force, optional and none
 * select its three enum cases.
 */
package com.privovik.splash.forceupdate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckUpdateResponse(
    @Json(name = "update") val update: Update,
) {
    @JsonClass(generateAdapter = false)
    enum class Update {
        @Json(name = "force") Force,
        @Json(name = "optional") Optional,
        @Json(name = "none") None,
    }

}
