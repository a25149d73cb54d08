/*
 * A string callback that does nothing with its argument.
 */
package com.privovik.squireui.list.delegates

object IconTitleDetailNoOpStringHandler : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
