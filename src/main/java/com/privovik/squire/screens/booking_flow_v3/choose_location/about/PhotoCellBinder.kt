/*
 * Binds one photo cell in the about-location list by loading the item's photo URL into the cell
 * image with Glide. It reads the holder's view binding and photo item, then works out which
 * corners to round from the item's edge flags. A shimmer starts before the request and is stopped
 * by both callbacks of the request listener. The placeholder and the loaded bitmap use the same
 * corner radii, so the cell keeps its shape while the photo loads.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingAboutLocationPhotoCellBinding
import com.privovik.squireui.glide.SimpleGlideRequestListener
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class PhotoCellBinder(
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
) : Runnable {

    override fun run() {
        // The cast throws ClassCastException if this holder was bound to another layout or item
        // type.
        val cellBinding = binding.binding as ItemBookingAboutLocationPhotoCellBinding
        val imageView = cellBinding.image
        val item = binding.item as BookingAboutLocationPhotoListItem

        val onPhotoLoadStarted = { cellBinding.shimmer.startShimmer() }
        val onPhotoLoadFinished = { cellBinding.shimmer.stopShimmer() }

        // Converts 8dp to pixels and truncates to whole pixels; for example, a density of 2.625
        // gives 21f.
        val radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            imageView.resources.displayMetrics
        ).toInt().toFloat()

        // A corner is rounded only when the item's flag places it at that edge of the photo block.
        val topLeft = if (item.isFirst) radius else 0f
        val topRight = if (item.isSecond) radius else 0f
        val bottomRight = if (item.isLast) radius else 0f
        val bottomLeft = if (item.isBeforeLast) radius else 0f

        onPhotoLoadStarted.invoke()
        
        val request = Glide.with(imageView).load(item.photo.url)
        val placeholderDrawable = GradientDrawable().apply {
            setColor(Color.ThemeColor(R.attr.sqrBookingCardImagePlaceholder).resolve(imageView.context))
            shape = GradientDrawable.RECTANGLE

            // GradientDrawable takes eight values, an x and a y radius for each corner in the
            // order top-left, top-right, bottom-right, bottom-left.
            val corners = listOf(
                topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft
            ).toFloatArray()
            cornerRadii = corners
        }

        request
            .placeholder(placeholderDrawable)
            .transform(
                CenterCrop(),
                GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft),
            )
            .addListener(
                SimpleGlideRequestListener(
                    { onPhotoLoadFinished() },
                    { onPhotoLoadFinished() }
                )
            )
            .into(imageView)
    }
}
