/*
 * MVU view model for the main activity. The update lambda takes each Main.Msg and the current
 * State and returns a new State plus a set of effects, which the EffektViewModel base runs using
 * Main.Deps. State carries only an initialized flag: SetupRootScreen sets it and installs the root
 * flow, and LogoutRequested clears it so the root can be installed again. The class also backs the
 * app's error dialog through a StateFlow and feeds deep links found in the web viewer back into
 * the same update loop.
 */
package com.privovik.squire.android.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.navigation.fragmentScreen
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.resources.Text
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import com.privovik.squire.screens.root.RootFlow
import com.privovik.squire.screens.webview.WebViewer
import com.privovik.squireui.globalerror.ErrorDialogData
import com.privovik.surveys.headless.SurveysHeadless
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logging.Logger

/**
 * restore ignores any saved state and starts again from Main.init().
 */
internal class MainViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Main.Deps,
) : EffektViewModel<Main.State, Main.Msg, Main.Deps>(
    init = Main.init(),
    restore = { Main.init() },
    update = { msg, state ->
        when (msg) {
            is Main.Msg.ScreenStarted -> {
                // withEffect keeps the state unchanged and adds a single effect reporting the
                // screen view.
                state withEffect Main.Effects.SendScreenViewEvent(msg.analyticsScreenName)
            }
            is Main.Msg.OnViewReCreated -> {
                // Either branch keeps the state and schedules the splash followed by the content.
                if (state.initialized) Upd(state, setOf(Main.Effects.ShowSplashAndThenContent))
                else Upd(state, setOf(Main.Effects.ShowSplashAndThenContent))
            }
            is Main.Msg.SetupRootScreen -> {
                // The initialized flag makes SetupRootScreen install the root only once; a second
                // message while initialized returns the same state with no effects.
                when (state.initialized) {
                    true -> Upd(state, emptySet())
                    else -> Upd(
                        Main.State(true),
                        setOf(
                            NavigationEffects.NewRoot(
                                Screens.Root.rootFlow(),
                                RootRouter
                            ),
                            Main.Effects.ReportAppIsInitialized
                        )
                    )
                }
            }
            is Main.Msg.LogoutRequested -> {
                // A logout before initialization is reported as an AssertionException and ignored,
                // leaving state and navigation untouched.
                if (state.initialized.not()) {
                    val error = AssertionException("logout requests should be emitted only after initialization")
                    Logger.report(error)
                    Upd(state, emptySet())
                } else {
                    // Resetting to State(false) lets a later SetupRootScreen install the root flow
                    // again; meanwhile LogoutRouter gets a blank Fragment as its new root, and the
                    // splash is shown.
                    Upd(
                        Main.State(false),
                        setOf(
                            NavigationEffects.NewRoot(
                                fragmentScreen<Fragment>(),
                                LogoutRouter
                            ),
                            Main.Effects.ShowSplashAndThenContent
                        )
                    )
                }
            }
            is Main.Msg.DeepLinkReceived -> {
                // The intent goes to the deep-links headless feature, whose result comes back as
                // DeepLinkFeatureOutput.
                val deepLinksFeatureInput = DeepLinksHeadless.Input.DeepLinkIntent(msg.intent)
                state withEffect Main.Effects.SendDeepLinkInput(deepLinksFeatureInput)
            }
            is Main.Msg.DeepLinkFeatureOutput -> {
                // Both outcomes start the root flow: with the parsed deep link when one was
                // handled, otherwise with AppStart.Default.
                when (val output = msg.output) {
                    is DeepLinksHeadless.Output.DeepLinkProcessingFinished.WithHandledDeepLink -> {
                        state withEffect Main.Effects.SendRootFlowInput(
                            RootFlow.Input.AppStart.DeepLink(
                                output.deepLink
                            )
                        )
                    }
                    is DeepLinksHeadless.Output.DeepLinkProcessingFinished.WithNoData -> {
                        state withEffect Main.Effects.SendRootFlowInput(
                            RootFlow.Input.AppStart.Default
                        )
                    }
                }
            }
            is Main.Msg.ShowCampaignPopUpMessage -> {
                val popUpMessage = msg.message
                // One update emits three effects: mark the pop-up as shown, open the surveys flow
                // for it on the router from RouterSelector, and notify in-app review.
                Upd(
                    state,
                    setOf(
                        SharedPopUpMessagesEffects.OnPopUpMessageShown(
                            popUpMessage,
                            PopUpMessagesHeadlessInputsSelector
                        ),
                        NavigationEffects.NavigateTo(
                            Screens.Surveys.flow(popUpMessage),
                            false,
                            RouterSelector
                        ),
                        Main.Effects.NotifyInAppReviewAboutNpsShowing
                    )
                )
            }
            is Main.Msg.SurveysHeadlessOutput -> {
                // A survey pop-up requested by the surveys feature is forwarded to the pop-up
                // messages feature as a showing request.
                when (val headlessOutput = msg.surveysHeadlessOutput) {
                    is SurveysHeadless.Output.ShowSurveyPopUp -> {
                        state withEffect SharedPopUpMessagesEffects.RequestPopUpShowing(
                            headlessOutput.message,
                            true,
                            SurveysHeadlessOutputInputsSelector
                        )
                    }
                }
            }
        }
    },
    deps = deps,
    savedStateHandle = savedStateHandle,
), GlobalErrorManager, WebViewer.ParentListener {
    // Starts as Hide, so collectors see no dialog until show is called.
    private val mutableErrorDialog = MutableStateFlow<ErrorDialogData?>(ErrorDialogData.Hide)

    // Read-only view of the dialog state; only show changes it.
    val errorDialog: StateFlow<ErrorDialogData?> = mutableErrorDialog

    override fun show(message: Text, onDismiss: () -> Unit) {
        // Resetting to Hide first means a second call with an equal message still emits again. A
        // StateFlow would otherwise drop the repeated value. onDismiss runs once the dialog closes.
        mutableErrorDialog.value = ErrorDialogData.Hide
        mutableErrorDialog.update { ErrorDialogData.Show(message, onDismiss) }
    }

    // A deep link found in the web viewer is dispatched as if the deep-links feature had already
    // handled it, so it goes through the DeepLinkFeatureOutput branch and starts the root flow
    // with that link.
    override fun onWebViewerOutput(output: WebViewer.Output) {
        when (output) {
            is WebViewer.Output.DeepLinkDetected -> {
                dispatch(Main.Msg.DeepLinkFeatureOutput(DeepLinksHeadless.Output.DeepLinkProcessingFinished.WithHandledDeepLink(output.deepLink)))
            }
        }
    }
}
