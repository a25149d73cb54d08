/*
 * Applicability check that matches only PhoneInputListItem and ignores the list and position.
 */
package com.privovik.squireui.list.delegates.inputs

private class PhoneInputViewTypeCheck : (Any, List<Any>, Int) -> Boolean
    by { item, _, _ -> item is PhoneInputListItem }
