/*
 * Republishes activity results to collectors through a shared flow held by a singleton.
 */
package com.privovik.squire.android.main

import android.content.Intent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

@Singleton
class ActivityResultProvider @Inject constructor() {

    /**
     * The flow has no replay and no buffer, so emit waits until current subscribers receive the
     * event, and results that arrive while nobody collects are dropped.
     */
    private val results = MutableSharedFlow<ActivityResultEvent>()
    val resultsAlias: MutableSharedFlow<ActivityResultEvent> = results

    @OptIn(DelicateCoroutinesApi::class)
    @Suppress("SameParameterValue")
    fun onActivityResult( requestCode: Int, resultCode: Int, returnedIntent: Intent? ) {
        // Launched in GlobalScope so the caller does not wait while emit is suspended on slow
        // collectors.
        GlobalScope.launch {
            results.emit( ActivityResultEvent( requestCode, resultCode, returnedIntent ) )
        }
    }
}
