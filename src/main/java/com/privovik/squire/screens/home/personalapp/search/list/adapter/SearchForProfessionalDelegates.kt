/*
 * Builds three list-adapter delegates for a search result list whose items are typed as Any: a
 * professional entry, a shimmering loading placeholder and a trouble row. Each delegate inflates
 * its own view binding and claims an item only when it is an instance of its item class, so the
 * adapter picks the delegate by each item's type.
 */
package com.privovik.squire.screens.home.personalapp.search.list.adapter

import com.privovik.squire.databinding.ItemSearchForProfessionalListBinding
import com.privovik.squire.databinding.ItemSearchForProfessionalListLoadingBinding
import com.privovik.squire.databinding.ItemSearchForProfessionalListTroublesBinding
import com.privovik.squireui.images.SquireAvatarView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun searchForProfessionalItem(
    onClick: (SearchForProfessionalListItem) -> Unit
) = adapterDelegateViewBinding<SearchForProfessionalListItem, Any, ItemSearchForProfessionalListBinding>(
    { inflater, root ->
        ItemSearchForProfessionalListBinding.inflate(inflater, root, false)
    },
    { item, _, _ -> item is SearchForProfessionalListItem }
) {

    // Set once per view holder, but reads item when clicked, so it reports whichever item is bound
    // at that time.
    binding.root.setOnClickListener {
        onClick(item)
    }

    // Runs on every rebind, so recycled views get fresh text and avatar.
    bind {
        binding.title.text = item.title.resolve(context)
        binding.description.text = item.description.resolve(context)
        binding.avatar.state =
            SquireAvatarView.State.Load(item.avatarInitials, item.avatarUrl)
    }
}

fun searchForProfessionalLoading() = adapterDelegateViewBinding<SearchForProfessionalLoadingListItem, Any, ItemSearchForProfessionalListLoadingBinding>(
    { inflater, root ->
        ItemSearchForProfessionalListLoadingBinding.inflate(inflater, root, false)
    },
    { item, _, _ -> item is SearchForProfessionalLoadingListItem }
) {
    // The shimmer animates only while the view is attached and stops on detach.
    onViewAttachedToWindow {
        binding.shimmer.startShimmer()
    }
    onViewDetachedFromWindow {
        binding.shimmer.stopShimmer()
    }
}

fun searchForProfessionalTroubleItem(
    onClick: () -> Unit
) = adapterDelegateViewBinding<SearchForProfessionalTroubleListItem, Any, ItemSearchForProfessionalListTroublesBinding>(
    { inflater, root ->
        ItemSearchForProfessionalListTroublesBinding.inflate(inflater, root, false)
    },
    { item, _, _ -> item is SearchForProfessionalTroubleListItem }
) {
    // No bind block, since the row shows fixed content and its callback needs no item.
    binding.contactButton.setOnClickListener { onClick() }
}
