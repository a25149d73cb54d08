package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import z4.a_2

/**
 * Wraps a binding constructor so it can be passed where a plain inflate function type is expected.
 */
class MoneyInputBindingFactory(private val create: (LayoutInflater, ViewGroup) -> a_2) :
    (LayoutInflater, ViewGroup) -> a_2 by { layoutInflater: LayoutInflater, parent: ViewGroup ->
        create(layoutInflater, parent)
    }
