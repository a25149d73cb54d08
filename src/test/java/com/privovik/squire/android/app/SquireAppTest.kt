/*
 * Runs against the application class the manifest names, which Robolectric starts through
 * androidx.startup. collect subscribes to a feature's output flow on GlobalScope with Unconfined
 * and appends each value. send waits until an input flow has a subscriber and then emits. Because
 * the features work on other dispatchers, awaitUntil polls while idling the main looper. The tests
 * check that the scope initializer's result is SquireApp.scope, that analytics is the aggregator,
 * that a deep link is resolved, and that the pop-up queue approves one message at a time.
 */
package com.privovik.squire.android.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import androidx.startup.AppInitializer
import com.privovik.common.analytics.AnalyticsAggregator
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.pop_up_messages.data.PopUpMessage
import com.privovik.squire.android.app.initialization.LaunchDarklyRemoteConfigInitializer
import com.privovik.squire.android.app.initialization.ToothpickScopeInitializer
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import com.privovik.squire.utils.deeplink.DeepLinkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SquireAppTest {

    /**
     * The parcel methods are empty stubs. The two subclasses are plain classes, so the assertions
     * match messages by instance.
     */
    private abstract class Note : PopUpMessage {
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }
    private class Survey : Note()
    private class Review : Note()

    /** Idles the main thread until [done], while the features' other dispatchers work. */
    private fun awaitUntil(done: () -> Boolean) {
        /**
         * Up to 300 rounds of idle plus 10 ms of sleep. The final assertTrue fails the test if the
         * condition never held.
         */
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    /**
     * Unconfined begins collecting on the caller's thread before launch returns, so the list is
     * subscribed by the time collect returns and no later output is missed.
     */
    private fun <T : Any> collect(flow: MutableSharedFlow<T>) = mutableListOf<T>().also { list ->
        GlobalScope.launch(Dispatchers.Unconfined) { flow.toList(list) }
    }

    private fun <T : Any> send(flow: MutableSharedFlow<T>, value: T) {
        // Waits for a collector first, because an input emitted with none would reach no feature.
        // The emit is then launched so a suspending emit does not block the test thread.
        awaitUntil { flow.subscriptionCount.value > 0 }
        GlobalScope.launch(Dispatchers.Unconfined) { flow.emit(value) }
    }

    /**
     * androidx.startup runs the manifest's initializers: the scope initializer's scope is the one
     * handed to setupScope, and the root scope gives analytics.
     */
    @Test
    fun startupOpensTheRootScope() {
        // AppInitializer keeps the components it has already initialized. initializeComponent
        // therefore returns the existing scope, and assertSame shows it is the one SquireApp
        // holds.
        val startup = AppInitializer.getInstance(RuntimeEnvironment.getApplication())
        // True only when the remote-config initializer is listed in the manifest's startup
        // entries, so it ran at app start.
        assertTrue(startup.isEagerlyInitialized(LaunchDarklyRemoteConfigInitializer::class.java))
        assertSame(SquireApp.scope, startup.initializeComponent(ToothpickScopeInitializer::class.java))
        assertTrue(SquireApp.analyticsService() is AnalyticsAggregator)
    }

    /**
     * The manifest's Application starts through androidx.startup: the scope that the scope
     * initializer returned is the app's, the root scope gives analytics, a known deep link comes
     * out of the deep-link feature, and the pop-up queue lets one message show at a time.
     */
    @Test
    fun startedAppRunsItsFeatures() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is SquireApp)
        val startup = AppInitializer.getInstance(app)
        assertTrue(startup.isEagerlyInitialized(LaunchDarklyRemoteConfigInitializer::class.java))
        val scope = SquireApp.scope
        assertSame(scope, startup.initializeComponent(ToothpickScopeInitializer::class.java))
        assertTrue(SquireApp.analyticsService() is AnalyticsAggregator)

        // Collection starts before the input is sent, so the single output cannot be missed.
        val deepLinks = collect(scope.getInstance(DeepLinksHeadless.Outputs::class.java))
        send(
            scope.getInstance(DeepLinksHeadless.Inputs::class.java),
            DeepLinksHeadless.Input.DeepLinkIntent(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/notifications/appointment-confirmation/AB12CD"))
            ),
        )
        awaitUntil { deepLinks.isNotEmpty() }
        // The reservation code in the result is the link's last path segment, AB12CD.
        assertEquals(
            DeepLinksHeadless.Output.DeepLinkProcessingFinished.WithHandledDeepLink(DeepLinkResult.DeepLink.ReservationCode("AB12CD")),
            deepLinks.single(),
        )

        val popUps = collect(scope.getInstance(PopUpMessagesHeadless.Outputs::class.java))
        val popUpInputs = scope.getInstance(PopUpMessagesHeadless.Inputs::class.java)
        val survey = Survey()
        val review = Review()
        // Survey is approved and review queues behind it. Until survey is dismissed, exactly one
        // approval comes out.
        send(popUpInputs, PopUpMessagesHeadless.Input.RequestShowingMessage(survey))
        send(popUpInputs, PopUpMessagesHeadless.Input.RequestShowingMessage(review))
        send(popUpInputs, PopUpMessagesHeadless.Input.NotifyApprovedMessageIsShowing(survey))
        awaitUntil { popUps.isNotEmpty() }
        assertEquals(listOf(PopUpMessagesHeadless.Output.MessageShowingRequestApproved(survey)), popUps)

        // Dismissing survey releases the queue, and review's approval becomes the latest output.
        send(popUpInputs, PopUpMessagesHeadless.Input.NotifyShowingMessageDismissed(survey))
        awaitUntil { popUps.size > 1 }
        assertEquals(PopUpMessagesHeadless.Output.MessageShowingRequestApproved(review), popUps.last())
    }
}
