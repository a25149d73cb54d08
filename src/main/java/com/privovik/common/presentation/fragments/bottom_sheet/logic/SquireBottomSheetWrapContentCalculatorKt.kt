/*
 * Provides the helpers behind the weak-keyed caches: get-or-create, lookup, replace and pruning.
 * It also provides a recursive test for whether a view is or contains a scrolling container.
 */
@file:JvmName("SquireBottomSheetWrapContentCalculatorKt")

package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * When nothing is found, create runs once and its result is stored before being returned.
 */
internal inline fun <V : Any> LinkedHashMap<WeakReference<View>, V>.findSavedData(key: View, create: () -> V): V {
    return findSavedData(key) ?: create().also {
        saveData(key, it)
    }
}

/**
 * Every lookup first prunes the whole map and then scans it linearly.
 */
internal fun <V : Any> LinkedHashMap<WeakReference<View>, V>.findSavedData(key: View): V? {
    optimizeCacheMap()
    return entries.find { it.key.get() == key }?.value
}

internal fun <V : Any> LinkedHashMap<WeakReference<View>, V>.saveData(key: View, value: V) {
    // Any old entry for the same view is removed first, because the new WeakReference would never
    // equal the old one. This keeps at most one entry per view.
    removeEntries { it == key }
    this[WeakReference(key)] = value
}

// Drops entries whose views were collected or detached
internal fun LinkedHashMap<WeakReference<View>, *>.optimizeCacheMap() {
    removeEntries {
        // A null referent means the view was garbage collected.
        it == null || !it.isAttachedToWindow
    }
}

/**
 * Removal goes through the iterator so that the map can be changed safely while it is being
 * walked.
 */
internal fun <K : Any> LinkedHashMap<WeakReference<K>, *>.removeEntries(predicate: (K?) -> Boolean) {
    val iterator = entries.iterator()
    while (iterator.hasNext()) {
        val entry = iterator.next()
        val shouldRemove = predicate(entry.key.get())
        if (shouldRemove) {
            iterator.remove()
        }
    }
}

/**
 * ScrollView, NestedScrollView and RecyclerView count as scrollable, and any other ViewGroup
 * counts if a descendant at any depth does. Views that are not groups are never scrollable.
 */
internal fun View.isScrollable(): Boolean {
    return when (this) {
        is ScrollView,
        is NestedScrollView,
        is RecyclerView -> true
        is ViewGroup -> {
            this.children.any { it.isScrollable() }
        }
        else -> false
    }
}
