/*
 * Rewrites outgoing requests whose host equals a sub-environment key: a request to host
 * "squire-tokens" goes to that entry's value instead. All other requests pass through unchanged.
 */
package com.privovik.common.data.environment

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class SubEnvironmentSwitchInterceptor @Inject constructor(
    private val environment: Environment
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val subEnvKey = chain.request().url.host
        val subEnv = environment.subEnvironments.find { it.key == subEnvKey }

        return if (subEnv != null) {
            // Only the host changes; the scheme, port, path and query are kept.
            val urlWithSubEnv = chain.request().url.newBuilder()
                .host(subEnv.value)
                .build()
            val newRequest = chain.request().newBuilder()
                .url(urlWithSubEnv)
                .build()

            chain.proceed(newRequest)
        } else {
            chain.proceed(chain.request())
        }
    }
}
