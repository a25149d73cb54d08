// Stand-in for Stripe's client, which the registry doesn't serve: a card token comes from the
// backend stand-in's token route (POST tokens under the setting squire.apiBaseUrl), not from Stripe.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class Stripe @JvmOverloads constructor(
    context: Context,
    val publishableKey: String,
    val stripeAccountId: String? = null,
)

/**
 * Turns the card into a token; a refused card or a missing server throws, as Stripe's call does.
 */
suspend fun Stripe.createCardToken(
    cardParams: CardParams,
    idempotencyKey: String? = null,
    stripeAccountId: String? = this.stripeAccountId,
): Token = withContext(Dispatchers.IO) {
    val baseUrl = System.getProperty("squire.apiBaseUrl") ?: throw IllegalStateException("No token server is set")
    val data = JSONObject().put("number", cardParams.number).put("expMonth", cardParams.expMonth.toString())
        .put("expYear", cardParams.expYear.toString()).put("cvc", cardParams.cvc.orEmpty())
    val body = JSONObject().put("type", "card").put("data", data).toString().toRequestBody("application/json".toMediaType())
    OkHttpClient().newCall(Request.Builder().url(baseUrl + "tokens").post(body).build()).execute().use { response ->
        val text = response.body!!.string()
        if (!response.isSuccessful) throw IllegalArgumentException("Card token refused: $text")
        Token(JSONObject(text).getString("token"))
    }
}
