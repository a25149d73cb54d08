/*
 * Links two dropdowns found among a reuse state's elements. It locates a target item and a source
 * element, then mirrors every selection the source emits into the target's sub property while it
 * collects.
 */
package forms

import com.stripe.android.uicore.elements.a_2
import com.stripe.android.uicore.elements.i_2
import dropdown.DropDownElement
import dropdown.DropDownItem
import mh.X_2

suspend fun ReuseValueCollector(
    state: ReuseState,
) {
    // Takes the first DropDownItem found after flattening every i_2 element's b entries; null when
    // there is none.
    val billingAddressDropDownItems =
        state.elements
            .filterIsInstance<i_2>()
            .flatMap { sectionElement -> sectionElement.b }
            .filterIsInstance<DropDownItem>()
            .firstOrNull()

    // falls back to the dropdown of an address element
    val addressElementDropDownItems =
        state.elements
            .filterIsInstance<i_2>()
            .flatMap { sectionElement -> sectionElement.b }
            .filterIsInstance<DropDownElement>()
            .firstOrNull()
            ?: state.elements
                .filterIsInstance<i_2>()
                .flatMap { sectionElement -> sectionElement.b }
                .filterIsInstance<a_2>()
                .firstOrNull()
                ?.g

    // If no source is found the function returns at once without collecting. If the target is
    // null, collection still runs but each emission is dropped by the safe call.
    addressElementDropDownItems?.selection
        ?.producer
        ?.let { producer -> X_2(producer) }
        ?.collect { dropDownItem: DropDownItem? ->
            billingAddressDropDownItems?.sub =
                dropDownItem
        }
}
