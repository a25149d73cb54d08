/*
 * Adds a Squire-Version header with the configured API version to each request that lacks one. A
 * header already set on the request is kept as is.
 */
package com.privovik.common.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class SquireVersionHeaderInterceptor(private val apiVersion: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.headers.get("Squire-Version") == null) {
            val newRequest = request.newBuilder()
            newRequest.header("Squire-Version", apiVersion)
            request = newRequest.build()
        }
        return chain.proceed(request)
    }

    companion object {
        const val SQUIRE_VERSION_HEADER = "Squire-Version"
    }
}
