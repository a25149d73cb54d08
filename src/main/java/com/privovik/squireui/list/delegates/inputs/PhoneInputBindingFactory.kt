/*
 * Inflates the phone input item binding into the given parent without attaching it, as
 * RecyclerView item views require.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding

private object PhoneInputBindingFactory :
    (LayoutInflater, ViewGroup) -> ComponentItemInputPhoneBinding
    by { inflater, root -> ComponentItemInputPhoneBinding.inflate(inflater, root, false) }
