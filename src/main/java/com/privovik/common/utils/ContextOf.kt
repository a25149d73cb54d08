package com.privovik.common.utils

import android.content.Context
import androidx.viewbinding.ViewBinding

/**
 * The context of the view a binding holds.
 */
fun contextOf(binding: ViewBinding): Context = binding.root.context
