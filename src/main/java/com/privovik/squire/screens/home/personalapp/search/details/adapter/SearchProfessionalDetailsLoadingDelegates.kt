/*
 * Supplies three list adapter delegates that draw loading placeholders for the professional
 * details list. Each delegate handles only items of its own placeholder class, inflates a matching
 * view binding and ties its shimmer animation to the row's window attachment. The shimmer starts
 * when the row attaches and stops when it detaches. The experience delegate also fills three
 * titles from the item on every bind.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import com.privovik.squire.databinding.ItemProfessionalDetailsExperienceLoadingBinding
import com.privovik.squire.databinding.ItemProfessionalDetailsInformationLoadingBinding
import com.privovik.squire.databinding.ItemProfessionalDetailsShowcaseLoadingBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun professionalDetailsInfoLoadingItem(): AdapterDelegate<List<Any>> {
    // The first type argument is the item class this delegate claims, and the list holds Any, so
    // other delegates take the remaining items. Inflating with attachToRoot false leaves attaching
    // the row to the RecyclerView.
    return adapterDelegateViewBinding<ProfessionalDetailsInfoLoadingListItem, Any, ItemProfessionalDetailsInformationLoadingBinding>(
        viewBinding = { inflater, root -> ItemProfessionalDetailsInformationLoadingBinding.inflate(inflater, root, false) },
    ) {
        // The shimmer only runs while the item is attached
        onViewAttachedToWindow {
            binding.shimmer.startPlaceholders()
        }

        onViewDetachedFromWindow {
            binding.shimmer.stopPlaceholders()
        }
    }
}

fun professionalDetailsShowcaseLoadingItem(): AdapterDelegate<List<Any>> {
    // Same pattern as the information placeholder, except that its shimmer view is named
    // shimmerLayout.
    return adapterDelegateViewBinding<ProfessionalDetailsShowcaseLoadingListItem, Any, ItemProfessionalDetailsShowcaseLoadingBinding>(
        viewBinding = { inflater, root -> ItemProfessionalDetailsShowcaseLoadingBinding.inflate(inflater, root, false) },
    ) {
        onViewAttachedToWindow {
            binding.shimmerLayout.startPlaceholders()
        }

        onViewDetachedFromWindow {
            binding.shimmerLayout.stopPlaceholders()
        }
    }
}

fun professionalDetailsExperienceInfoLoadingItem(): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<ProfessionalDetailsExperienceInfoLoadingListItem, Any, ItemProfessionalDetailsExperienceLoadingBinding>(
        viewBinding = { inflater, root -> ItemProfessionalDetailsExperienceLoadingBinding.inflate(inflater, root, false) },
    ) {
        bind {
            // The titles are rendered with the row's context on each bind, so a recycled row shows
            // the current item's text rather than the previous item's.
            binding.title1.text = item.title1.render(context)
            binding.title2.text = item.title2.render(context)
            binding.title3.text = item.title3.render(context)
        }

        onViewAttachedToWindow {
            binding.firstShimmer.startPlaceholders()
            binding.secondShimmer.startPlaceholders()
            binding.thirdShimmer.startPlaceholders()
        }

        onViewDetachedFromWindow {
            // Each of the three shimmers started on attach is stopped here, so none keeps
            // animating on a detached row.
            binding.firstShimmer.stopPlaceholders()
            binding.secondShimmer.stopPlaceholders()
            binding.thirdShimmer.stopPlaceholders()
        }
    }
}
