/*
 * Forwards each call to the wrapped factory and returns its binding typed only as a generic
 * ViewBinding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

class MoneyInputBindingFactory(private val create: (LayoutInflater, ViewGroup) -> ViewBinding) :
    (LayoutInflater, ViewGroup) -> ViewBinding by { layoutInflater: LayoutInflater, parent: ViewGroup ->
        create(layoutInflater, parent)
    }
