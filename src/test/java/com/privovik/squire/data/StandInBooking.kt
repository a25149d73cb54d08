package com.privovik.squire.data

import backend.BackendServer
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.migration.Customer
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import toothpick.Scope

/** A haircut booked on the server: its sale order, appointment and confirmation code. */
class ServerBooking(val saleId: String, val appointmentId: String, val code: String)

/**
 * Signs the seeded customer cus_1 in on the scope's auth manager, and books a haircut with Ava at
 * Lakeview Grooming two working days ahead on the server, as that customer (or [daysAhead]: a day
 * gone by, booked while the server's clock is set back).
 */
fun Scope.signInAndBookHaircut(server: BackendServer, daysAhead: Long = 2): ServerBooking {
    post(server, "v1/auth-code", """{"phone":"+12125550100"}""")
    val token = post(server, "v1/code-login", """{"customerId":"cus_1","phoneVerificationToken":"${BackendServer.lastCodeFor("+12125550100")}"}""")
        .getString("token")
    val booking = bookHaircut(server, """"customerId":"cus_1"""", token, 10, daysAhead)
    getInstance(AuthManager::class.java).onSignedIn(token, Customer().apply { id = "cus_1" }, booking.code)
    return booking
}

/**
 * A haircut with Ava an hour later, booked on the server without signing in by a customer who gives
 * their name and [phone] at checkout (a new customer, or the one who has that phone); [daysAhead]
 * as above.
 */
fun bookHaircutAsGuest(server: BackendServer, phone: String = "+12125550177", daysAhead: Long = 2): ServerBooking =
    bookHaircut(server, """"customer":{"firstName":"Sam","lastName":"Guest","phone":"$phone"}""", null, 11, daysAhead)

private fun bookHaircut(server: BackendServer, customer: String, token: String?, hour: Int, daysAhead: Long): ServerBooking {
    val chicago = ZoneId.of("America/Chicago")
    val day = generateSequence(LocalDate.now(chicago).plusDays(daysAhead)) { it.plusDays(1) }.first { it.dayOfWeek != DayOfWeek.SUNDAY }
    val cart = post(server, "v2/shop/shop-3/cart", """{"new_appointments":[{"barberId":"barber-6",""" +
        """"services":["svc-7"],"dateTime":"${day.atTime(hour, 0).atZone(chicago).toOffsetDateTime()}"}]}""", token)
    val sale = post(server, "v2/shop/shop-3/cart/${cart.getString("id")}/checkout", """{$customer,"isBookNoPay":true}""", token)
    return ServerBooking(sale.getString("id"), sale.getJSONArray("items").getJSONObject(0).getString("referenceId"),
        sale.getString("confirmationCode"))
}

private fun post(server: BackendServer, path: String, json: String, token: String? = null) = JSONObject(OkHttpClient().newCall(Request.Builder()
    .url(server.baseUrl().removeSuffix("v1/") + path).apply { if (token != null) header("Authorization", "Bearer $token") }
    .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string())
