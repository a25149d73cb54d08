/*
 * Adapter delegates for a location details list, with one row type for photo cells and one for an
 * embedded map. The map row hosts a BookingMapFragment in its container, looked up by a fixed tag.
 * The fragment is added when the row is attached, or on bind if the row is already attached, and
 * it is removed on detach. The photo row sets its shimmer's aspect ratio for each item, then runs
 * the per-holder loader either at once or posted after the layout change. loadPhoto wraps a Glide
 * request with start and finish callbacks.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.databinding.ItemBookingAboutLocationMapBinding
import com.privovik.squire.databinding.ItemBookingAboutLocationPhotoCellBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMapFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squireui.list.SquireListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * Adding and removing share this tag, so the detach handler finds the fragment that
 * addLocationMapFragment put in.
 */
private const val MAP_FRAGMENT_TAG = "about_location_map"

fun addLocationMapFragment(
    binding: ItemBookingAboutLocationMapBinding,
    fragmentManager: FragmentManager,
    shop: Shop,
) {
    // The safe cast treats a fragment under this tag that is not a BookingMapFragment as absent,
    // so a new map replaces it.
    val mapFragment = fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG) as? BookingMapFragment
    if (mapFragment == null) {
        val fragment = BookingMapFragment.newInstance(
            BookingMapArgs.JustOneShop(shop)
        )
        fragmentManager.commit {
            replace(
                binding.mapFragment.id,
                fragment,
                MAP_FRAGMENT_TAG,
            )
        }
    }
}

fun bookingAboutLocationPhotoListItemDelegate() =
    adapterDelegateViewBinding<BookingAboutLocationPhotoListItem, SquireListItem, ItemBookingAboutLocationPhotoCellBinding>(
        { inflater, root -> ItemBookingAboutLocationPhotoCellBinding.inflate(inflater, root, false) }
    ) {
        // Each view holder creates its runnable once, so removeCallbacks can cancel the same
        // instance that an earlier bind posted before the holder was rebound.
        val loadPhotoRunnable = PhotoCellBinder(this)

        bind {
            binding.image.removeCallbacks(loadPhotoRunnable)
            val shimmer = binding.shimmer
            val size = item.size
            val layoutParams = shimmer.layoutParams as ConstraintLayout.LayoutParams
            // For example, if the shimmer's ratio is "1:1" and the item's is "4:3", the params
            // change and loading is posted. If both are "4:3", the size is unchanged and loading
            // runs at once.
            if (layoutParams.dimensionRatio != size.ratio) {
                layoutParams.dimensionRatio = size.ratio
                shimmer.layoutParams = layoutParams
                // The ratio changed: drop the old image and load once the new size has been laid out
                Glide.with(binding.image).clear(binding.image)
                binding.image.post(loadPhotoRunnable)
            } else {
                loadPhotoRunnable.run()
            }
        }

        // A detached view keeps no running shimmer; the next bind starts it again through
        // PhotoCellBinder.
        onViewDetachedFromWindow {
            binding.shimmer.stopShimmer()
        }
    }

fun bookingAboutLocationMapItemDelegate(fragmentManager: FragmentManager) =
    adapterDelegateViewBinding<BookingAboutLocationMapListItem, SquireListItem, ItemBookingAboutLocationMapBinding>(
        { inflater, root -> ItemBookingAboutLocationMapBinding.inflate(inflater, root, false) }
    ) {
        binding.mapFragment.clipToOutline = true

        bind {
            // A row bound while detached skips the add and waits for the attach callback. A row
            // rebound while attached gets no new attach event, so it adds here.
            if (binding.root.isAttachedToWindow) {
                addLocationMapFragment(binding, fragmentManager, item.shop)
            }
        }

        onViewAttachedToWindow {
            addLocationMapFragment(binding, fragmentManager, item.shop)
        }

        onViewDetachedFromWindow {
            // The fragment is removed by tag whatever its type, so the next attach always creates
            // a fresh map.
            val mapFragment = fragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG)
            if (mapFragment != null) {
                fragmentManager.commit {
                    remove(mapFragment)
                }
            }
        }
    }

private fun loadPhoto(
    imageView: ImageView,
    photoUrl: String?,
    onStart: () -> Unit,
    onFinish: () -> Unit,
) {
    // onStart runs before the request is made, and onFinish runs on failure as well as on success.
    onStart()
    Glide.with(imageView)
        .load(photoUrl)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                onFinish()
                // Returning false leaves Glide to do its usual failure handling on the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                onFinish()
                // Returning false lets Glide set the loaded drawable on the ImageView itself.
                return false
            }
        })
        .into(imageView)
}
