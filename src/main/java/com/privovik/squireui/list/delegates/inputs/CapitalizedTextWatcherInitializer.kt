/*
 * Prepares a text input holder by adding an edit watcher with a null callback and turning on word
 * capitalization for its input.
 */
package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import android.text.InputType
import com.privovik.squireui.databinding.ComponentItemInputTextBinding

internal class CapitalizedTextWatcherInitializer: (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {
    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        (binding.binding as ComponentItemInputTextBinding).root.input.apply {
            addTextChangedListener(AfterTextChangedWatcher(null, binding))
            // The OR keeps every flag already set in inputType and only adds word capitalization.
            inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
    }
}
