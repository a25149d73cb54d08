/*
 * Defines the state, messages, outputs and side effects of a welcome screen that looks for a
 * barber deep link in the clipboard. The clipboard check reads the link, fetches the barber's full
 * config through the helper and returns it as a ClipboardCheckResult message; a missing link
 * becomes a failed result. NotifyParent hands an Output to the parent listener after an optional
 * delay. Effects reach every service through the injected Deps bundle.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import navigation.Router
import android.os.Parcelable
import android.os.SystemClock
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.features.shops.ShopsRepository
import com.privovik.squire.screens.home.personalapp.PersonalBarberAppHelper
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.utils.deeplink.DeepLinkHelper
import com.privovik.squire.utils.deeplink.PersonalAppDeepLink
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

object HomeWelcomeBarber {

    /**
     * Effects receive this bundle as their deps argument, so any new service an effect needs must
     * be added here.
     */
    class Deps @Inject constructor(
        val router: Router,
        val parentListener: ParentListener,
        val analyticsService: AnalyticsService,
        val deepLinkHelper: DeepLinkHelper,
        val barbersRepository: BarbersRepository,
        val shopsRepository: ShopsRepository,
    )

    @Parcelize
    data class State(val connectionState: ConnectionState) : Parcelable {

        /**
         * Every nested state must stay Parcelable so the parcelized State can be saved and
         * restored.
         */
        sealed interface ConnectionState : Parcelable {

            @Parcelize
            data object Loading : ConnectionState

            @Parcelize
            data class ReadyToConnect(val personalAppConfig: PersonalAppConfig.FullPersonalAppConfig) : ConnectionState, Parcelable

            @Parcelize
            data object BarberNotFound : ConnectionState, Parcelable
        }
    }

    sealed interface Msg {
        data object ScreenResumed : Msg

        data class ClipboardCheckResult(val result: Try<PersonalAppConfig.FullPersonalAppConfig>) : Msg

        /**
         * The default timestamp comes from the monotonic boot clock, so throttling by it is
         * unaffected by wall-clock changes.
         */
        data class ConnectToMyBarber(
            override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : Msg, CanBeThrottledByTimestamp
    }

    sealed class Output {
        data object Loaded : Output()

        /**
         * This accepts the broader PersonalAppConfig type, not only the full config held in
         * ReadyToConnect.
         */
        data class ConnectToMyBarber(val personalAppConfig: PersonalAppConfig) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    // ------------------- Effects -------------------
    class Effects {

        /**
         * With emulateSearching true and no link, the failure arrives after about 3.1 seconds (the
         * 100 ms plus 3000 ms delays) instead of 100 ms.
         */
        data class CheckBarberInfoInClipboard(val emulateSearching: Boolean) : Effekt<Deps, Msg> by Effekt.withResult({ deps ->
            delay(100)
            deps.deepLinkHelper.readClipboardDeepLink()
                ?.let { personalAppLink: PersonalAppDeepLink ->
                    val barbersRepository = deps.barbersRepository
                    val shopsRepository = deps.shopsRepository
                    PersonalBarberAppHelper.fetchPersonalAppConfig(
                        personalAppLink.barberId,
                        personalAppLink.shopId,
                        barbersRepository,
                        shopsRepository
                    )
                        .also {
                            // This runs whether the fetch succeeded or failed, because also sees
                            // the whole Try result.
                            personalAppLink.customerReferenceId?.let { customerRef: String ->
                                // Track the customer reference carried by the link, if any
                                deps.analyticsService.setUserProperties(
                                    mapOf(
                                        "customer_ref" to customerRef,
                                    )
                                )
                            }
                        }
                        .let { Msg.ClipboardCheckResult(it) }
                }
                // No link found: optionally keep searching visible for a while before failing
                ?: run {
                    if (emulateSearching) {
                        delay(3000)
                    }
                    // A missing link and a failed fetch both reach the receiver as a Try.Failure
                    // inside ClipboardCheckResult.
                    Msg.ClipboardCheckResult(Try.Failure(IllegalStateException("No barber deep link")))
                }
        })

        /**
         * This sends no message back; its delay defaults to 0, so the listener is called at once.
         */
        data class NotifyParent(val output: Output, val delayInMillis: Long = 0) : Effekt<Deps, Msg> by Effekt.withoutResult({ deps ->
            delay(delayInMillis)
            deps.parentListener.onOutput(output)
        })
    }
}
