/*
 * Debug panel screen built on PopHoodActivity. It injects its pages provider from the
 * application's scope. It then lets that provider append the app's debug pages to the pages it is
 * given.
 */
package com.privovik.debugpanel

import android.os.Bundle
import at.favre.lib.hood.extended.PopHoodActivity
import com.privovik.common.toothpick.openScope
import javax.inject.Inject
import pages.DebugPages
import pages.PageConfig

class DebugPanelActivity : PopHoodActivity() {
    override fun p(): PageConfig = PageConfig(
        "DebugPanelActivity",
        true,
        false,
        true
    )

    @Inject
    lateinit var pagesProvider: DebugPanelPagesProvider

    override fun q(pages: DebugPages): DebugPages =
        with(pagesProvider) { pages.addDebugPages(activity = this@DebugPanelActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so pagesProvider is set by the time base-class
        // creation code reaches q. Reading the lateinit field before then would throw.
        openScope(application).inject(this)
        super.onCreate(savedInstanceState)
        Z.pages.c()
    }
}
