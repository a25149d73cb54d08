/*
 * Builds the adapter delegate for a photo cell. On bind it shows a shimmer over a grey placeholder
 * and loads the photo URL with Glide, cropping it to the centre and rounding the corners.
 * Recycling cancels the load and stops the shimmer, so a reused view is not left with a stale
 * image or a running animation.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseBarberInstagramInfoCellBinding
import com.privovik.squireui.glide.SimpleGlideRequestListener
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingChooseBarberInstagramInfoCell() =
        adapterDelegateViewBinding<BookingChooseBarberInstagramInfoCellListItem, SquireListItem, ItemBookingChooseBarberInstagramInfoCellBinding>(
                { inflater, root -> ItemBookingChooseBarberInstagramInfoCellBinding.inflate(inflater, root, false) }
        ) {
            // The shimmer and placeholder are reset on every bind because views are reused and may
            // still show the previous cell's state.
            bind {
                with(binding.shimmer) { startShimmer() }
                val imageView = binding.image
                imageView.setBackgroundResource(R.drawable.progress_gray)

                // The 8 dp corner radius is converted to pixels and truncated, so on a density of
                // 2.0 it becomes 16 px. When a load succeeds, the listener stops the shimmer and
                // removes the grey background.
                Glide.with(itemView)
                        .load(item.photo.photo.url)
                        .transform(
                                CenterCrop(),
                                RoundedCorners(
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                8f,
                                                itemView.resources.displayMetrics
                                        ).toInt()
                                )
                        )
                        .listener(SimpleGlideRequestListener(onResourceReady = {
                            binding.shimmer.stopShimmer()
                            binding.image.background = null
                        }))
                        .into(imageView)
            }
            // Clearing the target cancels any pending request, so a late result cannot land in a
            // view that has since been bound to another photo.
            onViewRecycled {
                Glide.with(itemView).clear(binding.image)
                with(binding) { shimmer.stopShimmer() }
            }
        }
