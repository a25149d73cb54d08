/*
 * Builds a list adapter delegate that inflates the score-button layout for each ButtonItem. It
 * shows the item's id as the button text and forwards each tap, with the bound item, to the given
 * callback.
 */
@file:JvmName("ButtonItemKt")

package com.privovik.surveys.steps

import com.privovik.features.surveys.databinding.ItemSurveyScoreButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

internal fun surveyScoreButtonDelegate(onClick: (ButtonItem) -> Unit) =
    adapterDelegateViewBinding<ButtonItem, Any, ItemSurveyScoreButtonBinding>(
        { inflater, root -> ItemSurveyScoreButtonBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.root.setOnClickListener { onClick(item) }
            binding.textView.text = item.id
        }
    }
