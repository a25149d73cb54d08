/*
 * Reports HTTP 503 responses to the maintenance notifier with a message that the error delegate
 * builds from the JSON error body. The response is returned unchanged either way, so callers still
 * see the 503.
 */
package com.privovik.common.network.interceptors

import com.privovik.resources.R
import com.privovik.resources.Text
import com.privovik.squire.data.network.di.providers.Maintenance503Notifier
import com.privovik.squire.data.network.error.ErrorDelegate
import com.google.gson.Gson

import java.util.HashMap

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class MaintenanceInterceptor @Inject constructor(
    private val maintenance503Notifier: Maintenance503Notifier,
    private val errorDelegate: ErrorDelegate
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (response.code == 503) {
            val text = try {
                // Peek so the body stays readable for the rest of the chain
                val responseBodyString = response.peekBody(1073741824L).string()
                val result = Gson().fromJson(responseBodyString, HashMap::class.java) as HashMap<String, Any>
                val message = errorDelegate.errorText(result)
                message
            } catch (e: Exception) {
                // Any failure while reading, parsing or casting the body, or inside the delegate,
                // still notifies, using a generic parse-error text.
                Text.ResText(R.string.network_error_parse_500)
            }
            maintenance503Notifier.notifyError(text)
        }
        return response
    }
}
