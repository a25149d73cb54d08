/*
 * Forwards a CardEntry output to the parent listener held in Deps.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

fun CardEntry.Deps.notifyParent(output: CardEntry.Output) {
    parentListener.onOutput(output)
}
