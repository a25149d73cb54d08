package com.privovik.squire.android.main

import android.app.Application
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessaging
import com.privovik.pop_up_messages.PopUpMessagesHeadless
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.home.deep_links.DeepLinksHeadless
import com.privovik.squire.screens.review.InAppReviewModule
import com.privovik.squire.screens.root.RootFlow
import com.privovik.squire.screens.splash.branded.BrandedSplashController
import com.privovik.squire.utils.mvu.FlowNavigation
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

/** The app's start registers this device for pushes: a sign-in sends the FCM token, tied to the customer, to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterFcmAndPushPermissionsTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    /**
     * Lets each bare main.get() below take its type from the Main.Deps parameter it fills.
     */
    private inline fun <reified T : Any> Scope.get(): T = getInstance(T::class.java)

    @Test
    fun aSignInSendsTheDeviceTokenOfTheCustomer() {
        val scope = rootScopeOn(server)
        // The main activity's scope, with the bindings the deps need.
        val main = Toothpick.openScopes(RuntimeEnvironment.getApplication(), "main").apply {
            // A Router bound under the FlowNavigation name, plus the review module, are what the
            // deps resolved from this scope require.
            installModules(Module().apply { bind(Router::class.java).withName(FlowNavigation::class.java).toInstance(Router()) },
                InAppReviewModule())
        }
        val deps = Main.Deps(main.get(), Router(), main.getInstance(BrandedSplashController::class.java), main.get(),
            DeepLinksHeadless.Inputs(), RootFlow.Inputs(), DeepLinksHeadless.Outputs(), PopUpMessagesHeadless.Inputs(),
            PopUpMessagesHeadless.Outputs(), main.get(), main.get(), main.get(), main.get(), main.get())
        // The effect the app's start runs, as Main's view model runs it.
        val register = Main.init().effects.single { it == Main.Effects.RegisterFcmAndPushPermissions }
        val effects = CoroutineScope(Dispatchers.Main)
        effects.launch { register.block(this, deps) }
        // This is the token the effect is expected to send, read straight from the Task.
        val token = FirebaseMessaging.getInstance().token.result

        // With no done condition all 20 rounds run: 2 s of looper time and about 1 s of real
        // sleep, long enough for the effect to reach the server if it were going to send before
        // sign-in.
        settle(rounds = 20)
        assertNull(server.deviceToken(token))

        scope.signInSeededCustomer(server)
        settle { server.deviceToken(token) != null }
        // Cancelling stops the effect's coroutine so it cannot outlive the test.
        effects.cancel()
        assertEquals("cus_1", server.deviceToken(token)?.get("customerId"))
        assertEquals(RuntimeEnvironment.getApplication().packageName, server.deviceToken(token)?.get("bundleIdentifier"))
    }

    /** Runs the main looper, with the server answering on its own threads, until [done] or [rounds] have passed. */
    private fun settle(rounds: Int = 100, done: () -> Boolean = { false }) {
        repeat(rounds) {
            // The condition is checked before each idle, so an already-true condition returns
            // without running the looper.
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }
}
