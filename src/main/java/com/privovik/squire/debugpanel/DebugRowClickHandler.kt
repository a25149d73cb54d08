/*
 * Runs a debug-panel action, picked by the row's fixed index, each time that row is tapped. Every
 * branch works through the shared DebugPagesProvider. Database and Glide disk clearing are
 * launched on the provider's coroutine scope with the io dispatcher, and logout with the main
 * dispatcher. Storage resets run inline on the calling thread. Each branch then shows a toast,
 * refreshes the debug page and shows a toast, or restarts the app through the provider.
 */
package com.privovik.squire.debugpanel

import android.view.View

import com.bumptech.glide.Glide
import com.privovik.debugpanel.DebugPanelActivity
import com.privovik.debugpanel.DebugPanelPagesProvider
import com.privovik.splash.forceupdate.CheckUpdateResponse

import java.time.LocalDate
import java.util.AbstractMap

import kotlinx.coroutines.launch

import rowclick.RowClickListener

/**
 * The index is set once per row, so each handler instance is bound to exactly one action.
 */
class DebugRowClickHandler(
    private val provider: DebugPagesProvider,
    private val activity: DebugPanelActivity,
    private val index: Int,
) : RowClickListener {
    /**
     * Neither view nor item is read; the branch taken depends only on index.
     */
    override fun onRowClick(view: View, item: AbstractMap.SimpleEntry<*, *>) {
        when (index) {
            0 -> {
                // launch returns at once, so the toast below is shown before clearAllTables has
                // necessarily finished.
                provider.coroutineScope.launch(provider.dispatchersHolder.io) {
                    provider.appDatabaseV3.clearAllTables()
                }
                provider.showToast(activity, "Cache cleared!")
            }
            1 -> {
                provider.coroutineScope.launch(provider.dispatchersHolder.io) {
                    Glide.get(activity).clearDiskCache()
                }
                // Memory caches must be cleared on the main thread
                Glide.get(activity).clearMemory()
                provider.showToast(activity, "Cache cleared!")
            }
            2 -> {
                // The toast is shown without waiting for logOut to complete.
                provider.coroutineScope.launch(provider.dispatchersHolder.main) {
                    provider.logOut()
                }
                provider.showToast(activity, "Logged out!")
            }
            3 -> {
                provider.apptReviewsCache.clear()
                provider.showToast(activity, "Cleared!")
            }
            4 -> {
                provider.newFeatureStorage.clear()
                // Refreshing the page after the reset makes its rows be rebuilt from the cleared
                // storage.
                DebugPanelPagesProvider.refreshDebugPage(activity)
                provider.showToast(activity, "Cleared!")
            }
            5 -> {
                provider.surveysCache.clear()
                provider.showToast(activity, "Cleared!")
            }
            6 -> {
                provider.inAppReviewStore.reset()
                DebugPanelPagesProvider.refreshDebugPage(activity)
                provider.showToast(activity, "Cleared!")
            }
            7 -> {
                provider.forceUpdateStorage.setUpdateType(CheckUpdateResponse.Update.Force)
                provider.restartApp(activity)
            }
            8 -> {
                provider.forceUpdateStorage.setUpdateType(CheckUpdateResponse.Update.Optional)
                provider.restartApp(activity)
            }
            9 -> {
                // Epoch day 0 is 1970-01-01, so the stored last-check date is set far before any
                // real check.
                provider.forceUpdateStorage.setLastCheckDate(LocalDate.ofEpochDay(0))
                provider.restartApp(activity)
            }
            10 -> {
                provider.forceUpdateStorage.resetUpdateType()
                provider.restartApp(activity)
            }
            else -> {
                provider.forceUpdateStorage.clear()
                provider.showToast(activity, "Cleared!")
            }
        }
    }
}
