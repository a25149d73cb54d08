/*
 * Do-nothing click handler, used as iconTitleItemDelegate's default onClick.
 */
package com.privovik.squireui.list.delegates

object IconTitleNoOpStringHandler : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
