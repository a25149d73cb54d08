/*
 * Describes the app's top-level flow in MVU form: an initial state, the startup effects, the
 * messages those effects emit, and the dependencies they need. `init` starts with an uninitialized
 * `State` and a set of effects that show the splash screen, start several subscriptions and
 * register for push messages. Each effect receives the injected `Deps` when it runs. Subscription
 * effects collect a flow and `send` every emitted `Msg` back into the loop, while one-shot effects
 * run a single call. `State` holds one boolean and is `Parcelable`, so it can be written to a
 * `Parcel` and read back.
 */
package com.privovik.squire.android.main

import navigation.Router

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import com.privovik.common.analytics.AnalyticsScreenName
import com.privovik.common.analytics.AnalyticsService
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.notifications.data.DeviceTokenManager
import com.privovik.notifications.headless.PushNotificationsHeadless
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.splash.SplashController
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.screens.root.RootFlow
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage
import com.privovik.surveys.headless.SurveysHeadless

import java.time.LocalDate

import javax.inject.Inject

/**
 * The whole applications flow
 */
object Main {

    /**
     * The effects are held in a `Set`, so equal effect values count once. The shared pop-up
     * subscription handles only `SurveyCampaignPopUpMessage` approvals, using the given mapper and
     * selector.
     */
    fun init(): Upd<State, Msg, Deps> = Upd(
        State(
            initialized = false,
        ),
        setOf(
            Effects.ShowSplashAndThenContent,
            Effects.SubscribeToLogoutRequests,
            Effects.SubscribeToDeepLinksHeadlessOutput,
            Effects.SubscribeToSurveysHeadlessOutputs,
            SharedPopUpMessagesEffects.SubscribeToPopUpMessageShowingApproves(
                SurveyCampaignPopUpMessage::class.java,
                ShowCampaignPopUpMessageMapper,
                PopUpMessagesHeadlessOutputsSelector
            ),
            Effects.RegisterFcmAndPushPermissions,
        )
    )

    /**
     * Effects built with `observe` keep collecting their flow and forward each item through
     * `send`. Effects built with `action` or `invoke` run their body once and send nothing
     * themselves.
     */
    class Effects {
        // Collects the flow from `showSplashAndThenContent` and forwards every message it emits,
        // in emission order.
        object ShowSplashAndThenContent :
            Effekt<Deps, Msg> by Effekt.builder<Deps, Msg>()
                .observe({ deps: Deps ->
                    showSplashAndThenContent(
                        deps = deps,
                    ).collect { send(it) }
                })

        // Turns each item of the logout-request flow into a message for the loop.
        object SubscribeToLogoutRequests :
            Effekt<Deps, Msg> by Effekt.builder<Deps, Msg>()
                .observe({ deps: Deps ->
                    subscribeToLogoutRequests(deps).collect { send(it) }
                })


        // Forwards deep-link headless outputs as messages for as long as the flow is collected.
        object SubscribeToDeepLinksHeadlessOutput :
            Effekt<Deps, Msg> by Effekt.builder<Deps, Msg>()
                .observe({ deps: Deps ->
                    subscribeToDeepLinksHeadlessOutput(deps).collect { send(it) }
                })

        // Forwards survey headless outputs as messages while collection lasts.
        object SubscribeToSurveysHeadlessOutputs :
            Effekt<Deps, Msg> by Effekt.builder<Deps, Msg>()
                .observe({ deps: Deps ->
                    subscribeToSurveysHeadlessOutputs(deps).collect { send(it) }
                })

        // A data object, so equality and `toString` are by type. It ignores `Deps` and only calls
        // `reportAppIsInitialized`.
        data object ReportAppIsInitialized :
            Effekt<Deps, Msg> by Effekt.invoke<Deps, Msg>({ _: Deps ->
                reportAppIsInitialized()
            })

        // Stores today's date from `LocalDate.now()` in the default time zone as the last NPS
        // showing date. In-app review code can read it later.
        object NotifyInAppReviewAboutNpsShowing :
            Effekt<Deps, Msg> by Effekt.builder<Deps, Msg>().action(
                { deps: Deps ->
                    deps.inAppReviewHelper.lastNpsShowingDate.set(LocalDate.now())
                })

        // Runs `registerFcmAndPushPermissions` once with the injected dependencies.
        object RegisterFcmAndPushPermissions :
            Effekt<Deps, Msg> by Effekt.invoke<Deps, Msg>({ deps: Deps ->
                registerFcmAndPushPermissions(deps)
            })

        // Written as a regular class, with hand-made `equals`, `hashCode` and `toString` that
        // depend only on `input`. Two instances with equal inputs are therefore equal and collapse
        // to one entry in an effect set.
        class SendRootFlowInput(
            private val input: RootFlow.Input,
        ) : Effekt<Deps, Msg> by Effekt.builder<Deps, Msg>().action(
            { deps: Deps ->
                sendRootFlowInput(deps, input)
            }
        ) {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SendRootFlowInput) return false

                if (input != other.input) return false

                return true
            }

            override fun hashCode(): Int {
                return input.hashCode()
            }

            override fun toString(): String {
                return "SendRootFlowInput(input=$input)"
            }
        }

        // A data class, so equality comes from the wrapped deep-link input.
        data class SendDeepLinkInput(
            private val input: DeepLinksHeadless.Input
        )
            : Effekt<Deps, Msg> by Effekt.invoke<Deps, Msg>({ deps: Deps ->
                sendDeepLinkInput(deps, input)
            })

        // Equality is by screen name, so two events for the same screen compare equal.
        data class SendScreenViewEvent(
            private val analyticsScreenName: AnalyticsScreenName
        ) :
            Effekt<Deps, Msg> by Effekt.invoke<Deps, Msg>({ deps: Deps ->
                    sendScreenViewEvent(deps, analyticsScreenName)
                })
    }

    /**
     * Messages that drive the flow. They come from user and view events such as
     * `DeepLinkReceived`, `ScreenStarted` and `OnViewReCreated`, and from the subscription effects
     * above.
     */
    sealed class Msg {
        data object SetupRootScreen : Msg()
        data object OnViewReCreated : Msg()
        data class ShowCampaignPopUpMessage(
            val message: SurveyCampaignPopUpMessage,
        ) : Msg()

        data class DeepLinkFeatureOutput(
            val output: DeepLinksHeadless.Output,
        ) : Msg()

        data class DeepLinkReceived(
            val intent: Intent
        ) : Msg()

        data class ScreenStarted(
            val analyticsScreenName: AnalyticsScreenName
        ) : Msg()

        data class SurveysHeadlessOutput(
            val surveysHeadlessOutput: SurveysHeadless.Output,
        ) : Msg()

        data object LogoutRequested : Msg()
    }

    /**
     * The `initialized` flag starts as false in `init`.
     */
    data class State(
        val initialized: Boolean,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Encodes the flag as one int, 1 for true and 0 for false.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(
                if (initialized) {
                    1
                } else {
                    0
                }
            )
        }

        /**
         * Named `CREATOR` so Android's `Parcelable` lookup finds it.
         */
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Any nonzero int reads back as true. For example, `true` is written as 1 and
                // restored as `State(true)`, and 0 gives `State(false)`.
                return State(parcel.readInt() != 0)
            }

            /**
             * Gives a null-filled array of the requested size, as `Parcelable.Creator` requires.
             */
            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Deps @Inject constructor(
        val analyticsService: AnalyticsService,
        @FlowNavigation val router: Router,
        val splashController: SplashController,
        val logoutRequester: LogoutRequester,
        val deepLinksHeadlessInputs: DeepLinksHeadless.Inputs,
        val rootFlowInputs: RootFlow.Inputs,
        val deepLinksHeadlessOutputs: DeepLinksHeadless.Outputs,
        val popUpMessagesHeadlessInputs: PopUpMessagesHeadless.Inputs,
        val popUpMessagesHeadlessOutputs: PopUpMessagesHeadless.Outputs,
        val surveysHeadlessOutputs: SurveysHeadless.Outputs,
        val inAppReviewHelper: InAppReviewHelper,
        val authManager: AuthManager,
        val deviceTokenManager: DeviceTokenManager,
        val pushNotificationsHeadlessInputs: PushNotificationsHeadless.Inputs,
    )
}
