/*
 * Reads the Play install referrer once through InstallReferrerClient and turns it into a
 * GooglePlayReferrerResult. getInstallReferrer wraps the client's callback in a callbackFlow. The
 * setup callback maps the response code to a result, passes it to onReferrerResult, sends it and
 * closes the flow, and closing ends the client connection. The first value sent is returned, or
 * NoReferrer if the flow closes without one. parseReferrer reads four UTM parameters to decide
 * whether they count as a referrer.
 */
package com.privovik.features.referrer

import android.app.Application
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.privovik.features.referrer.GooglePlayReferrerResult.NoReferrer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import logging.BookingLogger

abstract class GooglePlayReferrerService(
        protected val context: Application
) {

    /**
     * Hook that receives the result from the setup callback before it is sent; the default does
     * nothing.
     */
    protected open fun onReferrerResult(result: GooglePlayReferrerResult) = Unit

    /**
     * Parse referrer
     *
     * @param referrer - is assumed to contain querry string or domain + path + query string
     */
    open fun parseReferrer(referrer: String): GooglePlayReferrerResult {
        // Uri.parse needs a query part for getQueryParameter to find anything. For example
        // "utm_source=a" is parsed as "?utm_source=a", so a bare query string still yields its
        // parameters.
        fun getQueryParam(referrer: String, queryParam: String): String? =
                Uri.parse(referrer.withQuerryString).getQueryParameter(queryParam)

        val utmFields = GooglePlayReferrerResult.WithReferrer.UtmFields(
                source = getQueryParam(referrer, INSTALL_REFERRER_PARAM_SOURCE),
                campaign = getQueryParam(referrer, INSTALL_REFERRER_PARAM_CAMPAIGN),
                medium = getQueryParam(referrer, INSTALL_REFERRER_PARAM_MEDIUM),
                content = getQueryParam(referrer, INSTALL_REFERRER_PARAM_CONTENT)
        )

        // A non-null content value always yields WithReferrer, even when source is "google-play".
        return when {
            utmFields.content != null -> GooglePlayReferrerResult.WithReferrer(referrer, utmFields)

            else -> when {
                utmFields.source == "google-play" -> NoReferrer

                (utmFields.source == utmFields.medium) && setOf("(not set)", "(not%20set)").any {
                    it == utmFields.medium
                } -> NoReferrer

                else -> GooglePlayReferrerResult.WithReferrer(referrer, utmFields)
            }
        }
    }

    suspend fun getInstallReferrer(): GooglePlayReferrerResult {
        // Suspends until the setup callback sends a result or the flow closes.
        return callbackFlow {
            val client = InstallReferrerClient.newBuilder(context).build()

            val connectionListener = object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    BookingLogger.tree.info("Install referrer came with code: $responseCode")

                    // Only codes 0, 1 and 2 have their own branches. Any other code becomes an
                    // Error naming the code, for example 3 or 4 from the client's setup.
                    val result = when (responseCode) {
                        POCB_OK -> try {
                            // A null referrer becomes "", and anything thrown while reading the
                            // details is logged and returned as Error.
                            val rawReferrer = client.installReferrer.installReferrer.orEmpty()

                            BookingLogger.tree.info("Install referrer is: $rawReferrer")
                            parseReferrer(rawReferrer)
                        } catch (e: Throwable) {
                            BookingLogger.tree.error("Install referrer error", e)

                            GooglePlayReferrerResult.Error(e)
                        }

                        POCB_INVALID_CLIENT -> {
                            GooglePlayReferrerResult.Error(IllegalStateException("Service unavailable"))
                        }

                        POCB_API_VERSION_UNAVAILABLE -> {
                            GooglePlayReferrerResult.Error(IllegalStateException("Feature not supported"))
                        }

                        else -> GooglePlayReferrerResult.Error(IllegalStateException("Unknown response code: $responseCode"))
                    }

                    onReferrerResult(result)

                    // Closing right after the single value lets firstOrNull return it and triggers
                    // the awaitClose block.
                    trySend(result)
                    close()
                }

                // A disconnect is ignored; only the setup callback sends a value and closes the
                // flow.
                override fun onInstallReferrerServiceDisconnected() = Unit
            }

            client.startConnection(connectionListener)

            // Keeps the producer suspended until the flow closes; the block ends the client
            // connection, whether closing came from the callback or from the collector stopping
            // after the first value.
            awaitClose {
                client.endConnection()
            }
        }.firstOrNull() ?: NoReferrer
    }

    companion object {

        private const val POCB_OK = 0
        private const val POCB_PERMISSION_ERROR = 4
        private const val POCB_API_VERSION_UNAVAILABLE = 2
        private const val POCB_API_NOT_AVAILABLE = 3
        private const val POCB_INVALID_CLIENT = 1

        // Keys to extract information from referrer url for install referrer api

        private const val INSTALL_REFERRER_KEY = "install_referrer"

        private const val INSTALL_REFERRER_PARAM_SOURCE = "utm_source"
        private const val INSTALL_REFERRER_PARAM_CAMPAIGN = "utm_campaign"
        private const val INSTALL_REFERRER_PARAM_MEDIUM = "utm_medium"
        private const val INSTALL_REFERRER_PARAM_CONTENT = "utm_content"

        /**
         * Prefixes '?' only when the string has none, so a full URL with a query is left as it is.
         */
        private val String.withQuerryString: String
            get() = if (contains('?')) this else "?$this"


    }
}
