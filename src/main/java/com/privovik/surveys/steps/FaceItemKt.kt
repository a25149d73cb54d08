/*
 * Adapter delegate for FaceItem rows: it inflates the face layout, and on each bind it sends the
 * bound item back through onItemClick and resolves the item's image and text against the binding's
 * context.
 */
@file:JvmName("FaceItemKt")

package com.privovik.surveys.steps

import com.privovik.common.utils.context
import com.privovik.features.surveys.databinding.ItemSurveyScoreFaceBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun surveyScoreFaceDelegate(
    onItemClick: (Any) -> Unit
) = adapterDelegateViewBinding<FaceItem, Any, ItemSurveyScoreFaceBinding>(
    { layoutInflater, root -> ItemSurveyScoreFaceBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.root.setOnClickListener { onItemClick(item) }
        binding.image.setImageDrawable(item.faceImage.toDrawable(binding.context))
        binding.text.text = item.descriptionText.toCharSequence(binding.context)
    }
}
