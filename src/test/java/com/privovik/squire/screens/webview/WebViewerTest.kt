/*
 * Drives WebViewer's update function by hand, without a running loop. A UrlRequested message
 * yields one effect, whose block is run against real Deps to produce the next message, and that
 * message is then fed back into update. The Deps pair a DeepLinkHelper built on the Robolectric
 * application with a listener that records every Output in a list the test later compares.
 */
package com.privovik.squire.screens.webview

import android.app.Application
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.screens.webview.data.WebViewerArgs
import com.privovik.squire.utils.deeplink.DeepLinkHelper
import com.privovik.squire.utils.deeplink.DeepLinkResult
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The web viewer's links through the app's DeepLinkHelper: a link the app knows goes to the
 * parent and closes the viewer, any other link loads in the viewer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewerTest {

    /**
     * Outputs are collected in order, and the assertion compares the whole list, so an extra or
     * repeated output fails the test.
     */
    private val outputs = mutableListOf<WebViewer.Output>()
    private val deps = WebViewer.Deps(
        WebViewerArgs(url = "https://example.com/terms"), Router(),
        DeepLinkHelper(RuntimeEnvironment.getApplication(), MoshiProvider().get()),
        object : WebViewer.ParentListener {
            override fun onWebViewerOutput(output: WebViewer.Output) { outputs += output }
        },
    )

    /**
     * Runs the two-step path. update must return exactly one effect for a requested URL, since
     * single throws otherwise. That effect's result is cast to a Msg and applied to the same
     * starting state.
     */
    private fun follow(state: WebViewer.State, url: String) = runBlocking {
        val parse = WebViewer.update(WebViewer.Msg.UrlRequested(url), state).effects.single()
        WebViewer.update(parse.block(this, deps) as WebViewer.Msg, state)
    }

    @Test
    fun aConfirmationLinkGoesToTheParentAndAPlainLinkLoadsHere() = runBlocking {
        val start = WebViewer.init(deps.args).state

        val known = follow(start, "https://example.com/notifications/appointment-confirmation/AB12CD")
        assertEquals(start, known.state)
        // A known link leaves the state unchanged, so the returned effects are run here to deliver
        // the output to the parent listener.
        known.effects.forEach { it.block(this, deps) }
        assertEquals(listOf(WebViewer.Output.DeepLinkDetected(DeepLinkResult.DeepLink.ReservationCode("AB12CD"))), outputs)

        val plain = follow(start.copy(isLoading = false), "https://example.com/privacy")
        assertEquals(WebViewer.State(null, "https://example.com/privacy", true), plain.state)
        assertTrue(plain.effects.isEmpty())
    }
}
