/*
 * Refresh result holding the new token, read by Moshi from the JSON field "token".
 */
package com.privovik.common.network.authenticator

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
public data class TokenRefreshResponse(

  @Json(name = "token")
  public val token: String
)
