/*
 * Stamps each request with a Request-Time header and a Request-Checksum header derived from that
 * time, two selected headers and a salt. The checksum is an Adler-32-style sum over the string's
 * UTF-16 chars, sent as an unsigned decimal.
 */
package com.privovik.common.network.interceptors

import com.privovik.common.network.interceptors.tools.CheckSumGenerator
import okhttp3.Interceptor
import okhttp3.Response
import java.time.ZonedDateTime
import javax.inject.Inject

class CheckSumInterceptor @Inject constructor(
  private val checkSumGenerator: CheckSumGenerator
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val timestamp = ZonedDateTime.now().toString()
    // Header names are compared case-sensitively, so only these exact spellings count, e.g.
    // User-Agent: x becomes "user-agentx".
    val requestHeaders = originalRequest.headers
      .filter {
        setOf(
          "User-Agent",
          "Squire-Version"
        ).contains(it.first)
      }
      .map {
        it.first.lowercase() + it.second
      }
      .plus("request-time$timestamp")
      .sorted()
      .reduce { acc, s -> acc + s }
      .plus(checkSumGenerator.saltProvider.value.toString(Charsets.UTF_8))
      .let { dataForChecksum ->
        // Calculate checksum using the data
        val MOD_ADLER = 65521
        // For the string "a" (code 97): a=98, b=98, giving (98 shl 16) or 98 = 6422626.
        var a = 1
        var b = 0
        // When b is 32768 or more, b shl 16 overflows to a negative Int. toUInt keeps the bits, so
        // the header is never negative.
        for (byteValue in dataForChecksum) {
          a = (a + byteValue.code) % MOD_ADLER
          b = (b + a) % MOD_ADLER
        }
        (b shl 16) or a
      }
      .toUInt()
      .toString()

    val newBuilder = originalRequest
      .newBuilder()

    // The header carries the same timestamp string that went into the checksum.
    newBuilder.addHeader("Request-Time", timestamp)
    newBuilder.addHeader("Request-Checksum", requestHeaders)

    val newRequest = newBuilder.build()
    return chain.proceed(newRequest)
  }
}
