/*
 * Drives the review prompt's update loop in a Robolectric test and checks what a "love it" answer
 * leaves behind. The real InAppReviewHelper runs over the test application's shared preferences, a
 * fake Play review manager and an analytics service that only records events. ReviewPromptModule
 * is built around that helper, and its effectOf is passed to ReviewPrompt.update as the effect
 * factory inside a standalone feature. The asserts then read the resulting state and three things
 * the effects touch: a dismiss counter, the recorded events and the preference store.
 */
package reviewprompt

import android.content.Context
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.gson.Gson
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.external.EmailCreator
import com.privovik.common.presentation.standalone.EffektStandaloneFeature
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.screens.review.InAppReviewHeadless
import com.privovik.squire.screens.review.data.InAppReviewHelper
import com.privovik.squire.screens.review.data.InAppReviewSharedPrefStore
import com.squire.review_prompt.ReviewPrompt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReviewPromptModuleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("review", Context.MODE_PRIVATE)
    private val tracked = mutableListOf<Pair<String, Map<String, Any?>>>()
    /**
     * Keeps each trackEvent call as a name and properties pair so the exact event list can be
     * compared; every other call is ignored.
     */
    private val analytics = object : AnalyticsService {
        override fun trackEvent(name: String, properties: Map<String, Any?>) { tracked += name to properties }
        override fun trackScreenView(screenName: String) = Unit
        override fun setCommonProperties(properties: Map<String, Any?>) = Unit
        override fun setProperties(properties: Map<String, Any?>) = Unit
        override fun setUserProperties(properties: Map<String, Any?>) = Unit
        override fun setUserId(customerId: String?) = Unit
        override fun reset() = Unit
    }
    private val store = InAppReviewSharedPrefStore(prefs)
    private val watcher = CurrentActivityWatcher(app)
    private val helper = InAppReviewHelper(
        analytics, InAppReviewHeadless.Inputs(), CurrentCustomerV3Repository(Gson(), prefs),
        EmailCreator(watcher), FakeReviewManager(app), watcher, store
    )

    /** "Love it" closes the prompt, is tracked once, and the prompt is not asked again; a second tap does nothing. */
    @Test
    fun loveItRunsItsEffectOnce() {
        var dismissed = 0
        // Asking this module for its router throws, so the test fails if the love-it path needs
        // one.
        val module = ReviewPromptModule({ error("no router") }, { helper })
        val deps = ReviewPrompt.Deps({ dismissed++ }, module.deps().helper)
        val feature = EffektStandaloneFeature(
            Upd(ReviewPrompt.State()),
            { msg: ReviewResult, state: ReviewPrompt.State -> ReviewPrompt.update(msg, state, module::effectOf) },
            deps,
            DispatchersHolderImpl(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
        )

        feature.runtime.send(ReviewResult.LOVE_IT)
        feature.runtime.send(ReviewResult.DISMISSED)

        assertEquals(ReviewResult.LOVE_IT, feature.runtime.state.result)
        assertEquals(1, dismissed)
        assertEquals(listOf("ReviewPrompt result" to mapOf("result" to "love_it")), tracked)
        assertTrue(store.isLoveItClicked())
        // runtime is a CoroutineScope here; cancelling it stops whatever the feature left running.
        feature.runtime.cancel()
    }
}
