/*
 * Turns a launch intent into a deep-link outcome and publishes it on a shared flow. Inputs arrive
 * through SubscribeToInputs as InputReceived messages. ProcessDeepLinkIntent reads push extras
 * first and falls back to the intent data, producing DeepLinkResultLoaded.
 * handleDeepLinkResultLoaded then picks effects by result kind. Short links go through
 * LoadShortDeepLink and come back as ShortLinkProcessed, resolved deep links are emitted as
 * WithHandledDeepLink and tracked, and every other case emits WithNoData. State holds no data, so
 * each step depends only on the message it receives.
 */
package com.privovik.squire.screens.home.deep_links

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWith
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Effects.LoadShortDeepLink
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Effects.NotifyOutput
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Effects.TrackAnalytics
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Msg.DeepLinkResultLoaded
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Msg.ShortLinkProcessed
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless.Output.DeepLinkProcessingFinished
import com.privovik.squire.utils.deeplink.DeepLinkHelper
import com.privovik.squire.utils.deeplink.DeepLinkMalformedException
import com.privovik.squire.utils.deeplink.DeepLinkResult
import com.privovik.squire.utils.deeplink.DeepLinkResult.DeepLink
import com.privovik.squire.utils.deeplink.DeepLinkResult.NoDeepLink
import com.privovik.squire.utils.deeplink.DeepLinksAnalytics
import com.privovik.squire.utils.deeplink.UnknownDeepLinkException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import logging.BookingLogger
import unnamed.GcmPushMessageData
import unnamed.PushType

object DeepLinksHeadless {

  // region State
  @Parcelize
  object State : Parcelable
  // endregion

  // region Deps
  class Deps @Inject public constructor(
    val inputs: Inputs,
    val outputs: Outputs,
    val deepLinkHelper: DeepLinkHelper,
    val deepLinksAnalytics: DeepLinksAnalytics,
    errorDelegate: ErrorDelegate,
    val alertShowerInputs: AlertShower.Inputs,
    customersRepository: CustomersRepository,
  )
  // endregion

  // region Msg
  sealed class Msg {
    /**
     * Wraps each value taken from the Inputs flow.
     */
    data class InputReceived(val input: Input) : Msg()
    data class DeepLinkResultLoaded(val deepLinkResult: DeepLinkResult) : Msg()
    /**
     * Keeps the original short URL together with the result parsed from its redirect target.
     */
    data class ShortLinkProcessed(val shortDeepLinkUrl: String, val deepLinkResult: DeepLinkResult) :
      Msg()
  }
  // endregion

  // region Input
  sealed class Input {
    data class DeepLinkIntent(val intent: Intent) : Input()
  }
  // endregion

  // region Output
  sealed class Output {
    sealed class DeepLinkProcessingFinished : Output() {
      data class WithHandledDeepLink(val deepLink: DeepLinkResult.DeepLink) :
        DeepLinkProcessingFinished()

      /**
       * Emitted for malformed, unknown and absent links, so listeners always get a finish signal.
       */
      data object WithNoData : DeepLinkProcessingFinished()
    }
  }
  // endregion

  // region Default component pieces
  internal fun handleDeepLinkResultLoaded(
    state: State,
    result: DeepLinkResult,
  ): Upd<State, Msg, Deps> = when (result) {
    is DeepLinkResult.DeepLink ->
      Upd(
        state,
        setOf(
          NotifyOutput(DeepLinkProcessingFinished.WithHandledDeepLink(result)),
          TrackAnalytics(result),
        ),
      )

    is DeepLinkResult.ShortLink -> state updWith LoadShortDeepLink(result.link)

    is DeepLinkResult.MalformedDeepLink -> {
      // Malformed links are logged and also shown to the user as an error alert, besides emitting
      // WithNoData.
      BookingLogger.error(DeepLinkMalformedException(result.link))
      Upd(
        state,
        setOf(
          NotifyOutput(DeepLinkProcessingFinished.WithNoData),
          AlertEffects.ShowAlert(
            text = Text.ResText(R.string.deep_link_malformed),
            type = AlertType.Error,
            alertShowerProvider = { alertShowerInputs },
          ),
        ),
      )
    }

    is DeepLinkResult.UnknownDeepLink -> {
      // Unknown links are logged as errors, but unlike malformed links no alert is shown.
      BookingLogger.error(UnknownDeepLinkException(result.link))
      state updWith NotifyOutput(DeepLinkProcessingFinished.WithNoData)
    }

    is DeepLinkResult.NoDeepLink -> {
      // A launch without any link is expected, so it is only logged at debug level.
      BookingLogger.debug("No deep link provided - regular app launch")
      state updWith NotifyOutput(DeepLinkProcessingFinished.WithNoData)
    }
  }
  // endregion

  // region Effects
  object Effects {

    /**
     * Analytics are sent as fire-and-forget, with no message produced in return.
     */
    data class TrackAnalytics(val deepLinkResult: DeepLinkResult) : Effekt<Deps, Msg> by Effekt.fireAndForget({ deps ->
      deps.deepLinksAnalytics.logDeepLink(deepLinkResult)
    })

    /**
     * Runs on the IO dispatcher. The connection does not follow redirects, so the Location header
     * holds the target. If that header is absent, the short URL itself is parsed. The parsed
     * result is logged to analytics here, before it returns as ShortLinkProcessed.
     */
    data class LoadShortDeepLink(val shortDeepLinkUrl: String) : Effekt<Deps, Msg> by Effekt.Companion.Builder(
      Effekt.Companion.Dispatcher.Io
    ).build({ deps ->
      // Read the redirect target without following it; fall back to the short link itself.
      val deepLinkResult =
        ((URL(shortDeepLinkUrl).openConnection() as HttpURLConnection)
          .apply { instanceFollowRedirects = false }
          .getHeaderField("Location")
          ?: shortDeepLinkUrl)
          .let(Uri::parse)
          .let(deps.deepLinkHelper::parseDeepLink)
          .also(deps.deepLinksAnalytics::logDeepLink)

      ShortLinkProcessed(shortDeepLinkUrl, deepLinkResult)
    })

    data class ProcessDeepLinkIntent(val intent: Intent) : Effekt<Deps, Msg> by Effekt.produce({ deps ->
      // If the intent contains extras from a GCM notification, convert them into a data object.
      val maybeGcmResult: GcmPushMessageData? = intent.extras?.let { extras ->
        val dataKeys = listOf(
          "type",
          "title",
          "message",
          "confirmationCode",
          "reservationCode",
          "appointmentId",
          "campaignUrl"
        )

        // Keeps only known keys with non-null values and strips them from the intent so they are
        // not read again. For example, extras {type="5", message="Hi", foo=1} give {type="5",
        // message="Hi"}, and foo stays on the intent.
        val extraData = extras.keySet()
          .filter { it in dataKeys }
          .associateWith { extras.get(it) }
          .filterNot { (_, value) -> value == null }
          .onEach { (key, _) -> intent.removeExtra(key) }

        when {
          // Extras with none of the known keys mean the intent did not come from a push.
          extraData.isEmpty() -> null

          // A campaign URL takes precedence over the type code, and here a null message is
          // accepted.
          extraData["campaignUrl"] as? String != null ->
            GcmPushMessageData(
              type = PushType.ENGAGE_CAMPAIGN,
              message = extraData["message"] as? String,
              title = extraData["title"] as? String,
              appointmentId = null,
              confirmationCode = null,
              campaignUrl = extraData["campaignUrl"] as? String,
            )

          else -> {
            // A non-numeric type such as "abc", or a code that matches no PushType, becomes
            // UNKNOWN.
            val pushType = (extraData["type"] as? String)
              ?.let(String::toIntOrNull)
              ?.let { typeId -> PushType.allTypes.firstOrNull { it.code == typeId } }
              ?: PushType.UNKNOWN

            // Outside campaigns, a missing or non-string message makes the whole push unusable.
            when (val message = extraData["message"] as? String) {
              null -> {
                BookingLogger.warn("Got a push with invalid message, aborting: $extraData")
                null
              }

              else -> GcmPushMessageData(
                type = pushType,
                message = message,
                title = extraData["title"] as? String,
                appointmentId = extraData["appointmentId"] as? String,
                confirmationCode = extraData["confirmationCode"] as? String
                  ?: extraData["reservationCode"] as? String,
              )
            }
          }
        }
      }

      // Handle the deep link received from the GCM notification, if there is one.
      val maybeGcmDeepLink = when {
        maybeGcmResult == null -> null

        // The checks run in priority order: appointmentId, then confirmationCode, then
        // campaignUrl. For example, appointmentId "42" with type REBOOK_REMINDER yields
        // RebookAppointment("42").
        maybeGcmResult.appointmentId != null ->
          when (maybeGcmResult.type) {
            PushType.REBOOK_REMINDER -> DeepLink.RebookAppointment(maybeGcmResult.appointmentId)
            else -> DeepLink.Appointment(maybeGcmResult.appointmentId)
          }

        // This code may come from reservationCode, since that key fills in when confirmationCode
        // is absent.
        maybeGcmResult.confirmationCode != null ->
          DeepLink.ReservationCode(maybeGcmResult.confirmationCode)

        // A campaign URL that does not parse to a DeepLink, such as a short or malformed link,
        // gives null, and the intent data is tried next.
        maybeGcmResult.campaignUrl != null ->
          maybeGcmResult
            .campaignUrl
            .let(Uri::parse)
            .let(deps.deepLinkHelper::parseDeepLink)
            .let { it as? DeepLink }

        else -> null
      }

      // If we couldn't get a deep link from GCM, fall back to the intent data.
      val deepLinkResult = when {
        maybeGcmDeepLink != null -> maybeGcmDeepLink

        // The data is cleared after parsing, so a later pass over the same intent reports
        // NoDeepLink.
        intent.data != null -> {
          intent
            .data!!
            .let(deps.deepLinkHelper::parseDeepLink)
            .also { intent.data = null }  // Clear the intent data
        }

        else -> NoDeepLink
      }

      BookingLogger.debug("DeepLinkResultLoaded: $deepLinkResult")
      DeepLinkResultLoaded(deepLinkResult)
    })

    /**
     * Maps every Input emitted after subscription into a message. The flow has no replay, so
     * inputs sent before this subscription are not seen.
     */
    object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.subscribe({ deps ->
      deps.inputs.map { Msg.InputReceived(it) }
    })

    /**
     * With the default MutableSharedFlow (no replay, no buffer), emit waits for active collectors,
     * and it drops the value if there are none.
     */
    data class NotifyOutput(val output: Output) : Effekt<Deps, Msg> by Effekt.fireAndForget({ deps ->
      deps.outputs.emit(output)
    })
  }
  // endregion

  class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

  class Outputs : MutableSharedFlow<Output> by MutableSharedFlow()
}
