/*
 * Drives the splash screen as an update loop. init starts from an empty Splash state and
 * subscribes to the SplashController, whose states come back as UpdateState messages and replace
 * the current state. update turns user messages into effects, and most of those effects call back
 * into the controller. State changes therefore travel from effect to controller, then through the
 * subscription to UpdateState, rather than being set in update. StartInAppUpdate falls back to
 * showing content whenever the Play update cannot be started or fails.
 */
package com.privovik.splash

import android.app.Activity
import android.os.Parcelable
import com.privovik.common.AppVersion
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.upd
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squireui.label.Label
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import timber.log.Timber

object Splash {

    /**
     * The splash shows from the start and follows the controller's states.
     */
    fun init(): Upd<State, Msg, Deps> =
        State.Splash(appVersion = null, appFlavor = null).upd(Effects.SubscribeToSplashController)

    /**
     * The main button retries after an error and starts the update on an update notice; "later"
     * goes on to the content.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.UpdateState -> msg.state.upd()
        is Msg.OnSplashRevealed -> state.upd(Effects.RevealSplash)
        is Msg.OnBackClicked -> state.upd(Effects.CloseApplication(msg.activity))
        is Msg.OnButtonClicked -> when (state) {
            is State.Error -> state.upd(Effects.Retry)
            is State.OnSplashResultState.ForceUpdate,
            is State.OnSplashResultState.SoftUpdate -> state.upd(Effects.StartInAppUpdate(msg.activity))
            else -> state.upd()
        }
        is Msg.OnUpdateLaterClicked -> state.upd(Effects.FinishSplash)
        is Msg.OnSwitchEnvironmentClicked -> state.upd(Effects.SwitchEnvironment)
        is Msg.PostponeUiStateUpdates -> state.upd(Effects.PostponeUiStateUpdates(msg.shouldPostpone))
    }

    sealed class State : Parcelable {

        /**
         * update treats SoftUpdate and ForceUpdate alike, so the main button starts the same
         * immediate in-app update for both.
         */
        sealed class OnSplashResultState : State() {

            @Parcelize
            object ContentRequested : OnSplashResultState()

            @Parcelize
            object SoftUpdate : OnSplashResultState()

            @Parcelize
            object ForceUpdate : OnSplashResultState()
        }

        /**
         * In this state the main button triggers Retry.
         */
        @Parcelize
        data class Error(
            val message: Text
        ) : State()

        @Parcelize
        data class Splash(
            val appVersion: Text?,
            val appFlavor: Label?
        ) : State() {

            /**
             * Builds the splash from AppVersion. The version text stays null, and a flavor label
             * appears only when store() returns non-null; for example, a null store gives
             * Splash(null, null), the same state that init starts from.
             */
            constructor(
                appVersion: AppVersion
            ) : this(
                appVersion = null,
                appFlavor = appVersion.store()?.let { store ->
                    // 2130969991 is a theme color attribute
                    Label.Solid(
                        store,
                        Color.ThemeColor(2130969991)
                    )
                }
            )
        }

        @Parcelize
        object Content : State()
    }

    /**
     * OnBackClicked and OnButtonClicked carry an Activity because closing the app and starting the
     * Play update flow both take one.
     */
    sealed class Msg {

        data object OnSplashRevealed : Msg()

        data class OnBackClicked(
            val activity: Activity
        ) : Msg()

        data class OnButtonClicked(
            val activity: Activity
        ) : Msg()

        data object OnUpdateLaterClicked : Msg()

        data object OnSwitchEnvironmentClicked : Msg()

        /**
         * Replaces the whole state with the one the controller emitted; update does not merge it
         * with the current state.
         */
        data class UpdateState(
            val state: State
        ) : Msg()

        data class PostponeUiStateUpdates(
            val shouldPostpone: Boolean
        ) : Msg()
    }

    class Deps @Inject constructor(
        val splashController: SplashController,
        val appVersion: AppVersion,
        val appUpdateManager: AppUpdateManager
    )

    object Effects {

        /**
         * Maps every controller state into UpdateState, the only message in update that changes
         * the state.
         */
        object SubscribeToSplashController : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.states.map { state ->
                Msg.UpdateState(state)
            }
        })

        class StartInAppUpdate(
            activity: Activity
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            val appUpdateManager = deps.appUpdateManager
            // appUpdateInfo is a Play Core Task; the success and failure listeners attached below
            // run when it completes.
            val appUpdateInfo = appUpdateManager.appUpdateInfo
            appUpdateInfo.addOnSuccessListener { updateInfo ->
                val availability = updateInfo.updateAvailability()
                // Any other availability, such as UPDATE_NOT_AVAILABLE, skips the update and goes
                // straight to content. An update already in progress counts as available and goes
                // through the same flow.
                if (availability != UpdateAvailability.UPDATE_AVAILABLE &&
                    availability != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    Timber.w("Update is not available at Google Play")
                    deps.splashController.showContent()
                } else {
                    // The IMMEDIATE type asks Play to run its full-screen update flow on the given
                    // Activity.
                    val updateFlow = appUpdateManager.startUpdateFlow(
                        updateInfo,
                        activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                    // Only the failed result code falls back to content; any other result code
                    // leaves the current state untouched.
                    updateFlow.addOnSuccessListener { resultCode ->
                        if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                            Timber.e("In-app-update failed")
                            deps.splashController.showContent()
                        }
                    }
                    // A failed flow task also falls back to content, so the update notice is not
                    // left on screen.
                    updateFlow.addOnFailureListener {
                        deps.splashController.showContent()
                    }
                }
            }
            // If the update info cannot be fetched at all, the app goes on to content.
            appUpdateInfo.addOnFailureListener {
                deps.splashController.showContent()
            }
        })

        /**
         * Sets the controller to Content, which comes back here through the subscription as
         * UpdateState(Content).
         */
        object RevealSplash : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.updateState(Splash.State.Content)
        })

        /**
         * "Later" first shows the splash with the flavor label, then requests content after a
         * one-second pause.
         */
        object FinishSplash : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.updateState(Splash.State.Splash(deps.appVersion))
            // delay suspends this effect for 1000 ms, so ContentRequested is set only after the
            // pause.
            delay(1000)
            deps.splashController.updateState(Splash.State.OnSplashResultState.ContentRequested)
        })

        data class CloseApplication(
            val activity: Activity
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.closeApplication(activity)
        })

        /**
         * Passes the flag through unchanged; the controller decides what postponing does.
         */
        data class PostponeUiStateUpdates(
            val postpone: Boolean
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.postponeUiStateUpdates(postpone)
        })

        /**
         * Retry asks the controller to load the content again.
         */
        object Retry : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.onRetry()
        })

        /**
         * The controller handles the environment switch entirely; this effect sets no state
         * itself.
         */
        object SwitchEnvironment : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.splashController.switchEnvironment()
        })
    }
}
