/*
 * Payload handler for phone items. On a full bind, where no ItemChange is passed, it copies the
 * item's default country ISO code onto the phone input root. Partial updates leave the country
 * unchanged.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.privovik.squireui.list.ItemChange
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

private object PhoneInputCountryUpdate :
    (AdapterDelegateViewBindingViewHolder<PhoneInputListItem, ComponentItemInputPhoneBinding>, ItemChange?) -> Unit by { holder, change ->
        if (change == null) {
            holder.binding.root.defaultCountryIsoCode = holder.item.defaultCountryIsoCode
        }
    }
