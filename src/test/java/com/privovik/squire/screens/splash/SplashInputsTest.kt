package com.privovik.squire.screens.splash

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * The splash waits for the root flow's load result as CommonSplashController does: the first input
 * that is not MainScreenIsLoading, then a reset to MainScreenIsLoading.
 */
class SplashInputsTest {

    private suspend fun SplashInputs.awaitResult(): SplashInput =
        first { it !is SplashInput.MainScreenIsLoading }.also { emit(SplashInput.MainScreenIsLoading) }

    @Test
    fun `a failure sent before the splash waits is seen, and a retry waits for a fresh result`() = runBlocking {
        val inputs = SplashInputs()
        val error = IllegalStateException("home failed")
        inputs.emit(SplashInput.MainScreenLoadFailed(error))

        assertEquals(SplashInput.MainScreenLoadFailed(error), inputs.awaitResult())

        val retry = async { inputs.awaitResult() }
        yield()
        assertFalse("the old failure must not answer the retry", retry.isCompleted)
        inputs.emit(SplashInput.MainScreenLoadSuccessfully)
        assertEquals(SplashInput.MainScreenLoadSuccessfully, retry.await())
    }
}
