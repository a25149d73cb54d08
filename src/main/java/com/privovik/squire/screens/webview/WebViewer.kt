/*
 * Links run in a loop. The fragment sends UrlRequested, update asks for a ParseDeepLink effect,
 * and that effect answers with DeepLinkParsed. From that, update either changes state.url for the
 * fragment to load, or notifies the parent and exits. PageLoaded only ends the loading flag; its
 * url is not used.
 */
package com.privovik.squire.screens.webview

import android.net.Uri
import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.screens.webview.data.WebViewerArgs
import com.privovik.squire.utils.deeplink.DeepLinkHelper
import com.privovik.squire.utils.deeplink.DeepLinkResult
import kotlinx.parcelize.Parcelize
import navigation.Router
import javax.inject.Inject

/**
 * A web page shown in the app. A link the page opens that the app knows as a deep link goes to
 * the parent instead, and the viewer closes; any other link loads in the viewer.
 */
object WebViewer {

    class Deps @Inject constructor(
        val args: WebViewerArgs,
        val router: Router,
        val deepLinkHelper: DeepLinkHelper,
        val parentListener: ParentListener,
    )

    interface ParentListener {
        fun onWebViewerOutput(output: Output)
    }

    @Parcelize
    data class State(
        val title: Text?,
        val url: String,
        val isLoading: Boolean = true,
    ) : Parcelable

    sealed class Msg {
        object BackClicked : Msg()
        data class PageLoaded(val url: String) : Msg()
        data class UrlRequested(val url: String) : Msg()
        /**
         * Keeps the url that was asked for, to be loaded when the result is not a deep link.
         */
        data class DeepLinkParsed(val url: String, val result: DeepLinkResult) : Msg()
    }

    sealed class Output {
        data class DeepLinkDetected(val deepLink: DeepLinkResult.DeepLink) : Output()
    }

    object Effects {
        /**
         * Runs DeepLinkHelper on the parsed Uri and returns a DeepLinkParsed message with the
         * original url.
         */
        data class ParseDeepLink(val url: String) : Effekt<Deps, Msg> by Effekt({ deps ->
            Msg.DeepLinkParsed(url, deps.deepLinkHelper.parseDeepLink(Uri.parse(url)))
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt({ deps ->
            deps.parentListener.onWebViewerOutput(output)
        })
    }

    /**
     * isLoading starts true, so the first render loads the url.
     */
    fun init(args: WebViewerArgs): Upd<State, Msg, Deps> = Upd(State(args.title, args.url), emptySet())

    /**
     * Branch order matters in DeepLinkParsed: WebView is a kind of DeepLink and is checked first.
     * Placed below the general DeepLink branch, it would be sent to the parent and close the
     * viewer instead of loading its link.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.BackClicked -> Upd(state, NavigationEffects.Exit(Deps::router))
        is Msg.PageLoaded -> Upd(state.copy(isLoading = false), emptySet())
        is Msg.UrlRequested -> Upd(state, Effects.ParseDeepLink(msg.url))
        is Msg.DeepLinkParsed -> when (val result = msg.result) {
            // A web view link stays here, as any link the app does not know.
            is DeepLinkResult.DeepLink.WebView -> Upd(state.copy(url = result.link, isLoading = true), emptySet())
            is DeepLinkResult.DeepLink -> Upd(
                state,
                setOf(Effects.NotifyParent(Output.DeepLinkDetected(result)), NavigationEffects.Exit(Deps::router))
            )
            else -> Upd(state.copy(url = msg.url, isLoading = true), emptySet())
        }
    }
}
