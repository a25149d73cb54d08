/*
 * Wraps a binding-creation function and passes every call through to it unchanged, typed as
 * returning a plain ViewBinding.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

private class PhoneInputCreateWrapper(
    private val create: (LayoutInflater, ViewGroup) -> ViewBinding,
) : (LayoutInflater, ViewGroup) -> ViewBinding by create
