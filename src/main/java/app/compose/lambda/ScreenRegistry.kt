/*
 * Stores one screen entry per route in insertion order, each pairing layout parameters with the
 * given content wrapped for composition; the companion helper fills in the default alignment and
 * delegates to putContent.
 */
package app.compose.lambda

import app.compose.content.ComposableContent
import app.paymentsheet.ui2.ContentLambda
import app.screen.ContentParams
import app.screen.Defaults
import app.ui.ScreenEntry

class ScreenRegistry {
    val entries = LinkedHashMap<String, ScreenEntry>()

    /**
     * Putting a route that already exists replaces its entry but keeps its original position in
     * the LinkedHashMap.
     */
    fun putContent(route: String, width: Long, height: Long, align: Int, content: ComposableContent) {
        entries[route] = ScreenEntry(
            ContentParams(width, height, align),
            ComposableContent(
                1662730156,
                true,
                ContentLambda(content, 2)
            )
        )
    }

    companion object {
        @JvmStatic
        fun addDefaultContent(
            registry: ScreenRegistry,
            route: String,
            width: Long,
            height: Long,
            content: ComposableContent
        ) {
            registry.putContent(
                route,
                width,
                height,
                Defaults.DEFAULT_ALIGN,
                content
            )
        }
    }
}
