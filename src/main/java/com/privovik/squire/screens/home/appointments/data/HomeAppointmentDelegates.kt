/*
 * Builds the list-adapter delegates that draw the rows of the home appointments list: single and
 * group appointments in primary and secondary styles, plus a "view more" row. Each delegate
 * inflates its view binding once per view holder and sets click listeners there. It then refills
 * the views in `bind` every time a new item is bound. The two primary styles share
 * `displayShopPhotoOrAddressAsPlaceholder`, which either loads the shop photo through Glide or
 * shows the address text over a placeholder image.
 */
package com.privovik.squire.screens.home.appointments.data

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fullstory.FS
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemHomeAppointmentViewMoreBinding
import com.privovik.squire.databinding.ItemHomeGroupAppointmentPrimaryBinding
import com.privovik.squire.databinding.ItemHomeGroupAppointmentSecondaryBinding
import com.privovik.squire.databinding.ItemHomeSingleAppointmentPrimaryBinding
import com.privovik.squire.databinding.ItemHomeSingleAppointmentSecondaryBinding
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.list.SquireListItem
import com.google.android.material.textview.MaterialTextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

/**
 * The click listeners are set once per view holder, outside `bind`, but they read `item` when the
 * click happens. A recycled row therefore reports the item bound to it now, not the item it was
 * created for.
 */
fun homeAppointmentsPrimarySingleApptListItemDelegate(
  onItemClick: (HomeAppointmentsPrimarySingleApptListItem) -> Unit,
  onActionClick: (HomeAppointmentsPrimarySingleApptListItem) -> Unit,
) = adapterDelegateViewBinding<HomeAppointmentsPrimarySingleApptListItem, SquireListItem, ItemHomeSingleAppointmentPrimaryBinding>(
  { inflater, root ->
    ItemHomeSingleAppointmentPrimaryBinding.inflate(inflater, root, false)
  },
  block = {
    binding.btnCard.setOnClickListener { onItemClick(item) }
    binding.actionButton.setOnClickListener { onActionClick(item) }
    bind {
      binding.shopName.text = item.shopName
      binding.barberName.text = item.barberNameLabelText.resolve(context)

      val barberInfo = item.barberInfo
      // Both branches set visibility because rows are recycled. Without the `VISIBLE` reset, a row
      // that once hid the avatar would keep it hidden. `INVISIBLE` rather than `GONE` keeps the
      // avatar's space so the layout does not shift.
      if (barberInfo == null) {
        binding.barberAvatar.visibility = View.INVISIBLE
      } else {
        binding.barberAvatar.visibility = View.VISIBLE
        binding.barberAvatar.state = SquireAvatarView.State.Load(
            barberInfo.barberInitials,
            barberInfo.barberPhotoUrl
        )
      }
      binding.actionButton.text = item.actionButtonText.resolve(context)
      // The placeholder text passed as the address is shown only when there is no photo or the
      // photo fails to load.
      displayShopPhotoOrAddressAsPlaceholder(
        item.shopPhotoUrl, item.photoPlaceholderText, binding.addressTextView,
        binding.shopImageView,
      )
    }
  }
)

fun homeAppointmentsPrimaryGroupApptListItemDelegate(
  onItemClick: (HomeAppointmentsPrimaryGroupApptListItem) -> Unit,
  onActionClick: (HomeAppointmentsPrimaryGroupApptListItem) -> Unit,
) = adapterDelegateViewBinding<HomeAppointmentsPrimaryGroupApptListItem, SquireListItem, ItemHomeGroupAppointmentPrimaryBinding>(
  { inflater, root ->
    ItemHomeGroupAppointmentPrimaryBinding.inflate(inflater, root, false)
  },
  block = {
    binding.btnCard.setOnClickListener { onItemClick(item) }
    binding.actionButton.setOnClickListener { onActionClick(item) }
    bind {
      binding.apptCount.text = item.appointmentsCountText.resolve(context)
      binding.shopName.text = item.atShopNameText.resolve(context)
      // Unlike the single-appointment rows, the shop avatar has no null branch and stays visible
      // for every group item.
      binding.shopAvatarView.state = SquireAvatarView.State.Load(
          item.shopAliasOrNameInitials,
          item.shopLogoUrl
      )
      binding.actionButton.text = item.actionButtonText.resolve(context)
      displayShopPhotoOrAddressAsPlaceholder(
        item.shopPhotoUrl, item.photoPlaceholderText,
        binding.addressTextView, binding.shopImageView
      )
    }
  }
)

fun homeAppointmentsSecondarySingleApptListItemDelegate(
  onItemClick: (HomeAppointmentsSecondarySingleApptListItem) -> Unit,
) =
  adapterDelegateViewBinding<HomeAppointmentsSecondarySingleApptListItem, SquireListItem, ItemHomeSingleAppointmentSecondaryBinding>(
    { inflater, root ->
      ItemHomeSingleAppointmentSecondaryBinding.inflate(inflater, root, false)
    },
    block = {
      binding.cardView.setOnClickListener { onItemClick(item) }
      bind {
        binding.shopName.text = item.shopName
        // `appointmentTime` may be null. Assigning null clears the text, so a recycled row never
        // keeps an earlier item's date.
        binding.date.text = item.appointmentTime?.resolve(context)

        val barberInfo = item.barberInfo
        if (barberInfo == null) {
          binding.barberAvatar.visibility = View.INVISIBLE
        } else {
          binding.barberAvatar.visibility = View.VISIBLE
          binding.barberAvatar.state = SquireAvatarView.State.Load(
              barberInfo.barberInitials,
              barberInfo.barberPhotoUrl
          )
        }
      }
    }
  )


fun homeAppointmentsSecondaryGroupApptListItemDelegate(
  onItemClick: (HomeAppointmentsSecondaryGroupApptListItem) -> Unit,
) =
  adapterDelegateViewBinding<HomeAppointmentsSecondaryGroupApptListItem, SquireListItem, ItemHomeGroupAppointmentSecondaryBinding>(
    { inflater, root ->
      ItemHomeGroupAppointmentSecondaryBinding.inflate(inflater, root, false)
    },
    block = {
      binding.cardView.setOnClickListener { onItemClick(item) }
      bind {
        binding.shopName.text = item.atShopNameText.resolve(context)
        binding.apptCount.text = item.appointmentsCountText.resolve(context)
        // As in the single secondary row, a null time blanks the date rather than leaving stale
        // text.
        binding.apptDate.text = item.appointmentTime?.resolve(context)
        binding.shopAvatarView.state = SquireAvatarView.State.Load(item.shopAliasOrNameInitials, item.shopLogoUrl)
      }
    }
  )

/**
 * The whole row is the click target, and the callback takes no item because every "view more" row
 * leads to the same action.
 */
fun homeAppointmentsViewMoreListItemDelegate(
  onViewMoreClick: () -> Unit,
) =
  adapterDelegateViewBinding<HomeAppointmentsViewMoreListItem, SquireListItem, ItemHomeAppointmentViewMoreBinding>(
    { inflater, root ->
      ItemHomeAppointmentViewMoreBinding.inflate(inflater, root, false)
    },
    block = {
      binding.root.setOnClickListener { onViewMoreClick() }
      bind {
        binding.firstText.text = item.upcomingAppointmentsText.resolve(context)
      }
    }
  )
/**
 * Displays the provided [shopPhotoUrl] in the provided [imageView].
 *
 * If no [shopPhotoUrl] exists, displays the provided [address] in [addressTextView] and a placeholder
 * image in [imageView] instead.
 */
fun displayShopPhotoOrAddressAsPlaceholder(
  shopPhotoUrl: String?,
  address: String?,
  addressTextView: MaterialTextView,
  imageView: AppCompatImageView
) {
  // Null and an empty string are treated alike, so `""` takes the placeholder path rather than a
  // Glide load.
  if (shopPhotoUrl.isNullOrEmpty()) {
    // The address view collapses when there is no address. For example, a null photo with address
    // "12 Main St" shows that text, while a null photo with a null address shows only the
    // placeholder image.
    addressTextView.visibility = if (address.isNullOrEmpty()) View.GONE else View.VISIBLE
    addressTextView.text = address
    // Clearing cancels any load still running for this recycled view, so a late photo from an
    // earlier row cannot replace the placeholder set next.
    Glide.with(imageView.context.applicationContext).clear(imageView)
    imageView.setPlaceholderImage(R.drawable.ic_shop_image_placeholder)
  } else {
    // The listener's callbacks run after the load ends, so they decide the address visibility only
    // once the outcome is known.
    val imageErrorListener = object : RequestListener<Drawable> {
      override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Drawable>,
          isFirstResource: Boolean
      ): Boolean {
        addressTextView.visibility = if (address.isNullOrEmpty()) View.GONE else View.VISIBLE
        addressTextView.text = address
        // Returning true marks the failure as handled, so Glide skips the target's own failure
        // handling. The view keeps the placeholder shown during the load, and the address appears
        // beside it.
        return true
      }

      override fun onResourceReady(
          resource: Drawable,
          model: Any,
          target: Target<Drawable>?,
          dataSource: DataSource,
          isFirstResource: Boolean
      ): Boolean {
        // A loaded photo replaces the address, so the text is hidden even if an earlier bind
        // showed it.
        addressTextView.visibility = View.GONE
        // Returning false lets Glide put the drawable into `imageView` as usual.
        return false
      }
    }
    // The load is tied to the application context rather than to a screen lifecycle. The
    // placeholder shows while the request runs, and the photo is center-cropped to fill the view.
    Glide.with((imageView.context as Activity).applicationContext)
        .load(shopPhotoUrl)
        .placeholder(R.drawable.ic_shop_image_placeholder)
        .centerCrop()
        .listener(imageErrorListener)
        .into(imageView)
  }
}

// Sets the image through FullStory's resource hook when the view is an ImageView.
fun AppCompatImageView.setPlaceholderImage(@DrawableRes resId: Int) =
    if (this is ImageView) {
      FS.Resources_setImageResource(this, resId)
    } else {
      this.setImageResource(resId)
    }
