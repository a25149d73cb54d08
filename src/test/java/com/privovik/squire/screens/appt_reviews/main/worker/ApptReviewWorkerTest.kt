/*
 * Builds an ApptReviewWorker the way WorkManager would. Repositories are made over a Retrofit
 * client pointed at the StandInServer server and passed to ApptReviewWorkerFactory, and the worker
 * factory is taken from WorkerManagerConfigurationProvider's configuration. The worker gets input
 * data naming an appointment with rating 5 and a given run attempt count, and its doWork is called
 * directly. The cache entry saved first must survive a retry and be removed once the last attempt
 * fails.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

import android.app.Application
import android.content.Context
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.google.gson.Gson
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.mvu.v2.DispatchersHolderImpl
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.features.customers.storage.PaymentCardEntity
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.providers.RetrofitFlagshipV3Provider
import com.privovik.squire.data.network.di.providers.api.v3.AppointmentsV3ApiProvider
import com.privovik.squire.data.network.di.providers.api.v3.CustomersV3ApiProvider
import com.privovik.squire.screens.appt_reviews.headless.helper.SharedPrefApptReviewsCache
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The review worker, built through the WorkManager configuration that WorkerManagerConfigurationProvider
 * gives, sends a rating to the backend stand-in; a refused rating is retried while attempts remain,
 * then dropped with its cache entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApptReviewWorkerTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The cache, the customer repository and the environment all share these preferences.
     */
    private val prefs = context.getSharedPreferences("reviews", Context.MODE_PRIVATE)
    private val cache = SharedPrefApptReviewsCache(prefs)

    /**
     * Builds a fresh worker on each call. Only the run attempt count differs between the two calls
     * in the test.
     */
    private fun worker(attempt: Int): ApptReviewWorker {
        // Set before the Retrofit provider is built, so its base URL is this test's server.
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
        val retrofit = RetrofitFlagshipV3Provider(OkHttpClient(), EnvironmentProvider("production", prefs).get(), MoshiProvider().get()).get()
        val current = CurrentCustomerV3Repository(Gson(), prefs)
        val dispatchers = DispatchersHolderImpl(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)
        val factory = WorkerManagerConfigurationProvider(ApptReviewWorkerFactory(
            AppointmentsRepository(AppointmentsV3ApiProvider(retrofit).get(), BrandInfoProvider(context), current),
            CustomersRepository(CustomersV3ApiProvider(retrofit).get(), NoCards, current, dispatchers),
            cache,
            dispatchers,
        )).get().workerFactory
        // One single-thread executor serves both as the background executor and, wrapped, as the
        // task executor.
        val executor = Executors.newSingleThreadExecutor()
        // Positional arguments: a random id, input data with the appointment id and rating, no
        // tags, default runtime extras, the given run attempt count, generation 0, the executors,
        // the factory, and updaters that hand back futures never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), workDataOf("apptId" to "apt_missing", "rating" to 5), emptyList(),
            WorkerParameters.RuntimeExtras(), attempt, 0, executor, WorkManagerTaskExecutor(executor),
            factory, ProgressUpdater { _, _, _ -> SettableFuture.create() }, ForegroundUpdater { _, _, _ -> SettableFuture.create() },
        )
        // createWorkerWithDefaultFallback asks the configured factory by class name and falls back
        // to reflection if that returns null. The cast fails the test if another worker type comes
        // back.
        return factory.createWorkerWithDefaultFallback(context, ApptReviewWorker::class.java.name, params) as ApptReviewWorker
    }

    @Test
    fun aRatingTheServerRefusesIsRetriedUntilTheLastAttemptThenDropped() = runBlocking {
        // The pending rating is cached first. The worker's outcome is then checked by whether this
        // entry remains.
        cache.save(5, "apt_missing", null)

        // On attempt 0 the refused rating gives retry, and the cache entry is kept for the next
        // run.
        assertEquals(ListenableWorker.Result.retry(), worker(attempt = 0).doWork())
        assertNotNull(cache.getState("apt_missing"))

        // At MAX_RETRY_COUNT the same refusal gives failure, and the entry is removed.
        assertEquals(ListenableWorker.Result.failure(), worker(attempt = ApptReviewWorker.MAX_RETRY_COUNT).doWork())
        assertNull(cache.getState("apt_missing"))
    }

    /**
     * A PaymentCardsDao with no stored cards and no-op writes, for the CustomersRepository the
     * factory needs.
     */
    private object NoCards : PaymentCardsDao {
        override suspend fun findAll(): List<PaymentCardEntity> = emptyList()
        override suspend fun findByCustomerId(customerId: String): List<PaymentCardEntity> = emptyList()
        override suspend fun insertAll(cards: List<PaymentCardEntity>) = Unit
        override fun deleteById(id: String) = Unit
    }
}
