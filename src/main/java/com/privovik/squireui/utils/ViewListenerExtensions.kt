package com.privovik.squireui.utils

import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The clicks on this view while the flow is collected. */
fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}

/** Runs [callback] once, when [drawerLayout] next closes. */
fun doOnDrawerClosed(drawerLayout: DrawerLayout, callback: () -> Unit) {
    drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerClosed(drawerView: View) {
            drawerLayout.removeDrawerListener(this)
            callback()
        }
    })
}

/** The text of this view: the current one first, then each change while the flow is collected. */
fun TextView.textChanges(): Flow<CharSequence> = callbackFlow {
    trySend(text)
    val watcher = doAfterTextChanged { trySend(it ?: "") }
    awaitClose { removeTextChangedListener(watcher) }
}
