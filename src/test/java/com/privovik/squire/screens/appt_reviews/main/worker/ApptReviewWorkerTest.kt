package com.privovik.squire.screens.appt_reviews.main.worker

import androidx.work.Configuration
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import backend.BackendServer
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.common.firebase.FirebaseServicesModule
import com.privovik.squire.android.app.AppModule
import com.privovik.squire.data.storage.StorageModule
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

/**
 * The review worker, built by the WorkManager configuration of the app's root scope, sends a
 * rating to the backend stand-in; a refused rating is retried while attempts remain, then dropped.
 */
@RunWith(RobolectricTestRunner::class)
class ApptReviewWorkerTest {

    private val server = BackendServer(0).apply { start() }
    private val application = RuntimeEnvironment.getApplication()
    private val scope = Toothpick.openScope(application).apply {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        installModules(AppModule(application), StorageModule(application), FirebaseServicesModule(FirebaseServicesHolder(application, false)))
    }
    private val cache = scope.getInstance(ApptReviewsCache::class.java)

    @After
    fun tearDown() {
        Toothpick.reset()
        server.stop()
        System.clearProperty("squire.apiBaseUrl")
    }

    private fun worker(attempt: Int): ListenableWorker {
        val executor = Executors.newSingleThreadExecutor()
        val factory = scope.getInstance(Configuration::class.java).workerFactory
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("apptId" to "apt_missing", "rating" to 5), emptyList(),
            WorkerParameters.RuntimeExtras(), attempt, 0, executor, WorkManagerTaskExecutor(executor),
            factory, ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() },
        )
        return factory.createWorkerWithDefaultFallback(application, ApptReviewWorker::class.java.name, params)!!
    }

    @Test
    fun aRatingTheServerRefusesIsRetriedUntilTheLastAttemptThenDropped() = runBlocking {
        cache.save(5, "apt_missing", null)

        assertEquals(ListenableWorker.Result.retry(), (worker(attempt = 0) as ApptReviewWorker).doWork())
        assertNotNull(cache.getState("apt_missing"))

        assertEquals(ListenableWorker.Result.failure(), (worker(attempt = ApptReviewWorker.MAX_RETRY_COUNT) as ApptReviewWorker).doWork())
        assertNull(cache.getState("apt_missing"))
    }
}
