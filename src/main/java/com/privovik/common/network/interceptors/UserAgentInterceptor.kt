/*
 * Sets the User-Agent header on every request to a fixed string, replacing any earlier value.
 */
package com.privovik.common.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor constructor(private val userAgentHeader: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
            .header("User-Agent", userAgentHeader)
        val request = builder.build()
        return chain.proceed(request)
    }

    /**
     * For example, app name "Café 2" and version "1.2" give "Caf 2 on Android phone v1.2". Only
     * the app name is filtered; the version is inserted as is.
     */
    constructor(appName: String, version: String) : this(
        "${appName.clearNonLatinAlphabetSymbols()} on Android phone v${version}"
    )

    companion object {
        // Drops every character outside Latin letters, digits and common punctuation
        private fun String.clearNonLatinAlphabetSymbols(): String =
            Regex("[^a-zA-Z0-9_ :;.,\\/\u201c\u2018?!(){}\\[\\]@<>=\\-+*#\$&`|~\\^%]").replace(this, "")
    }
}
