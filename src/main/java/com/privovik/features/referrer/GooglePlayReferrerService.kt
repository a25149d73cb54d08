package com.privovik.features.referrer

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.privovik.features.referrer.GooglePlayReferrerResult.NoReferrer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import qj.BookingLogger

/**
 * Subclasses can observe results through onReferrerResult or replace the parsing through
 * parseReferrer.
 */
abstract class GooglePlayReferrerService(
        protected val context: Application
) {

    /**
     * Called with every result before it is emitted, including Error results. The default does
     * nothing.
     */
    protected open fun onReferrerResult(result: GooglePlayReferrerResult) = Unit

    /**
     * Parse referrer
     *
     * @param referrer - is assumed to contain querry string or domain + path + query string
     */
    open fun parseReferrer(referrer: String): GooglePlayReferrerResult {
        // A bare query string gets a leading "?" so Uri can parse it: "utm_source=a" becomes
        // "?utm_source=a". A string already holding "?" is used as is.
        fun getQueryParam(referrer: String, queryParam: String): String? =
                Uri.parse(referrer.withQuerryString).getQueryParameter(queryParam)

        val utmFields = GooglePlayReferrerResult.WithReferrer.UtmFields(
                source = getQueryParam(referrer, INSTALL_REFERRER_PARAM_SOURCE),
                campaign = getQueryParam(referrer, INSTALL_REFERRER_PARAM_CAMPAIGN),
                medium = getQueryParam(referrer, INSTALL_REFERRER_PARAM_MEDIUM),
                content = getQueryParam(referrer, INSTALL_REFERRER_PARAM_CONTENT)
        )

        // utm_content wins over everything: "utm_source=google-play&utm_content=x" gives
        // WithReferrer. Without content, "utm_source=google-play" gives NoReferrer, and so do
        // source and medium both "(not set)".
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

    /**
     * Yields exactly one result. firstOrNull stops after the first value, and a flow closed
     * without a value gives NoReferrer.
     */
    suspend fun getInstallReferrer(): GooglePlayReferrerResult {
        return callbackFlow {
            val client = l6.c_2(context)

            val connectionListener = object {
                fun onInstallReferrerSetupFinished(responseCode: Int) {
                    BookingLogger.tree.info("Install referrer came with code: $responseCode")

                    // Only codes 0, 1 and 2 have their own branches. Any other code becomes an
                    // Error naming the code, for example 3 from the a == 1 or a == 3 paths, or 4
                    // from a SecurityException.
                    val result = when (responseCode) {
                        POCB_OK -> try {
                            val rawReferrer = client.b().a.getString(INSTALL_REFERRER_KEY).orEmpty()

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

                    // Sending before closing makes the flow emit one value, and close() then runs
                    // the awaitClose block.
                    trySend(result)
                    close()
                }
            }

            client.run {
                when {
                    // This branch reports success immediately without binding again.
                    a == 2 && c != null && d != null -> {
                        // Using existing connection setup
                        m6.a_2.a("Service connection is valid. No need to re-initialize.")
                        connectionListener.onInstallReferrerSetupFinished(POCB_OK)
                    }

                    a == 1 -> {
                        m6.a_2.b("Client is already in the process of connecting to the service.")
                        connectionListener.onInstallReferrerSetupFinished(POCB_API_NOT_AVAILABLE)
                    }

                    a == 3 -> {
                        m6.a_2.b("Client was already closed and can't be reused. Please create another instance.")
                        connectionListener.onInstallReferrerSetupFinished(POCB_API_NOT_AVAILABLE)
                    }

                    else -> {
                        m6.a_2.a("Starting install referrer service setup.")

                        val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
                        intent.component = ComponentName(
                                "com.android.vending",
                                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"
                        )

                        val resolveInfo = b.packageManager.queryIntentServices(intent, 0)
                        val serviceInfo = if (resolveInfo != null && !resolveInfo.isEmpty()) resolveInfo[0].serviceInfo else null

                        if (serviceInfo == null) {
                            // Every failure path sets a to 0 before reporting. That sends a later
                            // call on this client to the else branch rather than to the a == 1 or
                            // a == 3 branches.
                            a = 0
                            m6.a_2.a("Install Referrer service unavailable on device.")

                            connectionListener.onInstallReferrerSetupFinished(POCB_API_VERSION_UNAVAILABLE)
                        } else {
                            val packageName = serviceInfo.packageName
                            val className = serviceInfo.name

                            // Only a resolved service from com.android.vending with a class name
                            // is bound. Anything else is reported as version unavailable.
                            if ("com.android.vending" == packageName && className != null) {
                                val packagePM = b.packageManager
                                var versionCode = 0

                                try {
                                    val packageInfo = packagePM.getPackageInfo("com.android.vending", 128)
                                    versionCode = packageInfo.versionCode
                                } catch (e: PackageManager.NameNotFoundException) {
                                    // versionCode stays 0, handled as an incompatible Play Store below
                                }

                                // A missing package leaves versionCode at 0, so it fails this
                                // check.
                                if (versionCode >= 80837300) {
                                    val serviceIntent = Intent(intent)
                                    val connection = l6.b_2(this, connectionListener)
                                    // d is assigned before binding, and the check at the top also
                                    // requires d to be non-null.
                                    d = connection

                                    try {
                                        if (b.bindService(serviceIntent, connection, 1)) {
                                            m6.a_2.a("Service was bonded successfully.")

                                            // No result is sent on this path. The flow waits in
                                            // awaitClose until the listener calls close() or the
                                            // collector cancels.
                                            return@run
                                        } else {
                                            m6.a_2.b("Connection to service is blocked.")
                                            a = 0
                                            connectionListener.onInstallReferrerSetupFinished(POCB_INVALID_CLIENT)
                                        }
                                    } catch (e: SecurityException) {
                                        m6.a_2.b("No permission to connect to service.")
                                        a = 0
                                        connectionListener.onInstallReferrerSetupFinished(POCB_PERMISSION_ERROR)
                                    }
                                } else {
                                    m6.a_2.b("Play Store missing or incompatible. Version 8.3.73 or later required.")
                                    a = 0
                                    connectionListener.onInstallReferrerSetupFinished(POCB_API_VERSION_UNAVAILABLE)
                                }
                            } else {
                                m6.a_2.b("Play Store missing or incompatible. Version 8.3.73 or later required.")
                                a = 0
                                connectionListener.onInstallReferrerSetupFinished(POCB_API_VERSION_UNAVAILABLE)
                            }
                        }
                    }
                }
            }

            // Runs once the channel closes, whether from close() after a result or from
            // cancellation by firstOrNull.
            awaitClose {
                client.a()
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

        private val String.withQuerryString: String
            get() = if (contains('?')) this else "?$this"


    }
}
