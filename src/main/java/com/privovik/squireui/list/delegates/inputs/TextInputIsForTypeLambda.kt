/*
 * Matches only TextInputListItem items and ignores the list and position.
 */
package com.privovik.squireui.list.delegates.inputs

internal val textInputIsForTypeLambda: (Any, List<Any>, Int) -> Boolean =
    { item, _, _ -> item is TextInputListItem }
