/*
 * Defines three AdapterDelegates view-binding delegates that render rows of a professional's
 * details in a list of Any. Each delegate inflates its binding without attaching it to the parent,
 * then copies its item's fields into the views in bind, resolving text against the row's context.
 * The showcase delegate shows a shimmer before each Glide photo load and clears the load when the
 * row is recycled.
 */
package com.privovik.squire.screens.home.personalapp.search.details.adapter

import android.view.View
import com.bumptech.glide.Glide
import com.privovik.squire.databinding.ItemProfessionalDetailsExperienceBinding
import com.privovik.squire.databinding.ItemProfessionalDetailsInformationBinding
import com.privovik.squire.databinding.ItemProfessionalDetailsShowcaseBinding
import com.privovik.squireui.glide.ShimmerHiderGlideRequestListener
import com.privovik.squireui.images.SquireAvatarView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Handles only ProfessionalDetailsInfoListItem entries; other items in the list go to the other
 * delegates.
 */
internal fun professionalDetailsInfoItem() =
    adapterDelegateViewBinding<ProfessionalDetailsInfoListItem, Any, ItemProfessionalDetailsInformationBinding>(
        { inflater, root -> ItemProfessionalDetailsInformationBinding.inflate(inflater, root, false) }
    ) {

        bind {
            binding.avatar.state = SquireAvatarView.State.Load(item.initials, item.avatarUrl)
            binding.title.text = item.title.resolve(context)
            binding.description.text = item.description?.resolve(context)
            // Visibility is set on every bind, because a recycled row may still be hidden or shown
            // from its previous item.
            binding.description.visibility = if (item.description != null) View.VISIBLE else View.GONE
        }
    }

internal fun professionalDetailsExperienceInfoItem() =
    adapterDelegateViewBinding<ProfessionalDetailsExperienceInfoListItem, Any, ItemProfessionalDetailsExperienceBinding>(
        { inflater, root -> ItemProfessionalDetailsExperienceBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.title1.text = item.title1.resolve(context)
            binding.value1.text = item.value1.resolve(context)
            binding.title2.text = item.title2.resolve(context)
            binding.value2.text = item.value2.resolve(context)
            binding.title3.text = item.title3.resolve(context)
            binding.value3.text = item.value3.resolve(context)
        }
    }

internal fun professionalDetailsShowcaseItem() =
    adapterDelegateViewBinding<ProfessionalDetailsShowcaseListItem, Any, ItemProfessionalDetailsShowcaseBinding>(
        { inflater, root -> ItemProfessionalDetailsShowcaseBinding.inflate(inflater, root, false) },
    ) {

        bind {
            // The shimmer is hidden again by the request listener once the image has loaded
            binding.shimmer.showShimmer(true)
            // Loading into the same ImageView replaces any earlier Glide request on it, so a
            // quickly rebound row doesn't end up with the previous photo.
            Glide.with(binding.image)
                .load(item.workPhotoUrl)
                .centerCrop()
                .listener(ShimmerHiderGlideRequestListener(binding.shimmer, true))
                .into(binding.image)
        }
        // Clearing cancels a pending load and releases the image, so a reused row doesn't briefly
        // show the old photo.
        onViewRecycled {
            Glide.with(binding.image)
                .clear(binding.image)
        }
    }
