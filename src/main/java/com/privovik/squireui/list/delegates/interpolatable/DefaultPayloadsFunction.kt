/*
 * A function object with an item, payloads and position signature whose invoke throws
 * NullPointerException whenever called.
 */
package com.privovik.squireui.list.delegates.interpolatable

object DefaultPayloadsFunction : (Any?, List<Any>, Int) -> Boolean {
    override fun invoke(
        item: Any?,
        payloads: List<Any>,
        position: Int,
    ): Boolean {
            throw NullPointerException()
    }
}
