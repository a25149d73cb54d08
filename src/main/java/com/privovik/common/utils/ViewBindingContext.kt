package com.privovik.common.utils

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * The context of the binding's root view.
 */
val ViewBinding.context: Context
    get() = root.context

/**
 * The context of the binding's root view.
 */
fun ViewBinding.contextOf(): Context = root.context
