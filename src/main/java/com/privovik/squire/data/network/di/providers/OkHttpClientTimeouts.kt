/*
 * Timeouts that HttpClientProvider applies; OkHttp treats a zero duration as no timeout.
 */
package com.privovik.squire.data.network.di.providers

import java.time.Duration

data class OkHttpClientTimeouts(
    val readTimeout: Duration = Duration.ofMinutes(2),
    val writeTimeout: Duration = Duration.ofSeconds(0),
    val connectTimeout: Duration = Duration.ofSeconds(20),
)
