/*
 * Shows a customer's bookings as a swipe-to-refresh list, turning each state from the view model
 * into list items and sending clicks and refreshes back as Msg values through dispatch. The
 * arguments are set in newInstance through a fragment-argument delegate. AppointmentListModule
 * reads them when it binds AppointmentListArgs, so they need to be set before the fragment's
 * modules are built. For a blocking load, render shows a title placeholder and ten skeleton rows.
 * Otherwise it lists the bookings with the newest day first, under "upcoming" and "past" headers.
 * In onPause, arguments that parcel to more than 65,000 bytes are replaced with an empty
 * AppointmentListArgs.
 */
package com.privovik.squire.screens.appointment_list

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.SwipeRefreshFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.time.ShopDateTime
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.toTimeText
import com.privovik.common.utils.viewBindingFragment
import com.privovik.debugtoolarge.TransactionTooLargeTool
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAppointmentListBinding
import com.privovik.squire.databinding.HeaderFs3ToolbarBinding
import com.privovik.squire.screens.appointment_list.AppointmentList.Msg
import com.privovik.squire.screens.appointment_list.adapter.AppointmentListLoadingListItem
import com.privovik.squire.screens.appointment_list.adapter.BookingListItem
import com.privovik.squire.screens.appointment_list.adapter.appointmentListAppointment
import com.privovik.squire.screens.appointment_list.adapter.appointmentListLoading
import com.privovik.squire.screens.appointment_list.data.AppointmentListArgs
import com.privovik.squire.screens.appointment_list.data.AppointmentListMapper
import com.privovik.squireui.list.decoration.divider.BottomDividerNoPadding
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.AllCapsTitleLoadingItem
import com.privovik.squireui.list.delegates.allCapsTitleDelegate
import com.privovik.squireui.list.delegates.allCapsTitleLoadingItemDelegate
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.squireui.list.SquireListItem
import logging.BookingLogger
import toothpick.config.Module
import java.time.LocalDate

class AppointmentListFragment :
  SwipeRefreshFragment<AppointmentList.State, Msg, AppointmentList.Deps>(
    R.layout.fragment_appointment_list,
    R.layout.header_fs_3_toolbar,
    AppointmentListFragmentAppearance,
  ) {

  companion object {
    /**
     * The args go through the argument delegate right after construction, before the fragment is
     * attached or its modules are built.
     */
    fun newInstance(args: AppointmentListArgs) = AppointmentListFragment().apply { appointmentListArgs = args }
  }

  /**
   * With LazyThreadSafetyMode.NONE the lazy has no locking, so the view model must first be read
   * from one thread only. The factory gets the fragment's injection scope.
   */
  override val viewModel: AppointmentListViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, ViewModelFactory(scope, this))[AppointmentListViewModel::class.java]
  }

  private val binding: FragmentAppointmentListBinding by viewBindingFragment {
    // The fragment's own layout is the first child of the base class's content container;
    // viewBinding!! throws if this is read before the view exists.
    FragmentAppointmentListBinding.bind(viewBinding!!.content.getChildAt(0))
  }
  private val headerBinding: HeaderFs3ToolbarBinding by viewBindingFragment {
    HeaderFs3ToolbarBinding.bind(header!!)
  }


  internal var appointmentListArgs: AppointmentListArgs
      by FragmentArgumentDelegate()

  override val backButtonCallback: () -> Unit = { dispatch(Msg.OnBackClicked()) }

  override fun onPause() {
    // For example, 70,000 bytes clears the args to AppointmentListArgs(null), while 64,000 bytes
    // keeps them.
    val bytes = TransactionTooLargeTool.measureParcelSize(appointmentListArgs as Parcelable)
    if (bytes > 65_000) {
      BookingLogger.log("args is bigger than 65KB, so we clear it. Bytes: $bytes")
      appointmentListArgs = AppointmentListArgs(null)
    }
    super.onPause()
  }

  override fun onViewCreated(
    view: View,
    bundle: Bundle?
  ) {
    super.onViewCreated(view, bundle)

    headerBinding.toolbarLayout.apply {
      closeButton.setOnClickListener { dispatch(Msg.OnBackClicked()) }
      titleText.text = Text.ResText(R.string.appointment_list_title).render(requireContext())
    }

    binding.button.setOnClickListener {
      dispatch(Msg.OnBookNewAppointmentClicked())
    }

    (view as SwipeRefreshLayout).setOnRefreshListener {
      // The root view is treated as the SwipeRefreshLayout; its spinner is turned off again only
      // when render sees a loading state other than SWIPE_TO_REFRESH.
      dispatch(Msg.OnSwipeToRefresh)
    }

    with(binding.list) {
      setHasFixedSize(true)
      // The cast makes the title-loading delegate fit the list's item type so it can sit beside
      // the other delegates.
      setDelegates(
        allCapsTitleDelegate(),
        allCapsTitleLoadingItemDelegate() as AdapterDelegate<List<SquireListItem>>,
        appointmentListLoading(),
        appointmentListAppointment {
          // Only the appointment id is passed on; for each booking row it is the primary entry's
          // id.
          dispatch(Msg.OnBookingClicked(it.apptId))
        }
      )
    }
  }

  override fun getModules(): Array<Module> =
    emptyArray<Module>() + AppointmentListModule(this)

  override fun applyInsets() {
    super.applyInsets()
    binding.list.applyBottomDefaultInsets()
  }

  override fun render(state: AppointmentList.State) {
    // Each loading state has its own indicator: NON_BLOCKING shows the toolbar progress bar,
    // SWIPE_TO_REFRESH shows the refresh spinner, BLOCKING swaps the list for placeholders, and
    // NONE shows none of them.
    headerBinding.toolbarLayout.progressBar.isVisible = state.isLoading == AppointmentList.State.Loading.NON_BLOCKING
    (view as? SwipeRefreshLayout)?.isRefreshing = state.isLoading == AppointmentList.State.Loading.SWIPE_TO_REFRESH
    binding.list.submitItems(
      mutableListOf<SquireListItem>().apply {
        if (state.isLoading == AppointmentList.State.Loading.BLOCKING) {
          add(
            AllCapsTitleLoadingItem(
              AllCapsTitleLoadingItem::class.java.simpleName,
              listOf(TopGap.mediumGap),
              null
            )
          )
          repeat(10) {
            add(
              AppointmentListLoadingListItem(listOf(BottomDividerNoPadding.DEFAULT))
            )
          }
        } else {
          val summary = state.customerBookingSummary
          val today = LocalDate.now()

          // Sorting by day, newest first, puts every upcoming booking before every past one. With
          // today as the 10th and days 12, 10, 3, the list reads: header "upcoming", 12, 10,
          // header "past", 3. A booking dated today counts as upcoming.
          with(summary?.allBookings.orEmpty().sortedByDescending { it.day }) {

            // The upcoming header is added only when at least one booking falls on or after today,
            // so a list of only past bookings starts straight with the past header.
            if (this.any { it.day >= today }) {
              add(
                AppointmentListMapper.buildTitleItem(
                  title = "upcoming",
                  text = Text.ResText(R.string.appointment_list_section_title_upcoming)
                )
              )
            }

            // Because the list is sorted, the first booking before today marks the start of the
            // past section; this flag keeps that header to a single insertion.
            var pastAppended = false

            forEach { booking ->
              if (!pastAppended && booking.day < today) {
                add(
                  AppointmentListMapper.buildTitleItem(
                    title = "past",
                    text = Text.ResText(R.string.appointment_list_section_title_past)
                  )
                )
                pastAppended = true
              }

              // A booking with one entry shows its barber in the avatar, while a booking with
              // several entries shows its shop, both taken from the primary entry.
              val singleEntry = !booking.multipleEntries
              val entry = booking.primaryEntry

              val dateTime: ShopDateTime
              val title: Text
              val subtitle: Text
              val initials: String?
              val imageUrlCircle: String?

              if (singleEntry) {
                dateTime = entry.dateTime
                title = Text.TemporalText(dateTime.zonedDateTime, R.string.appointment_list_item_title_single, listOf(
                  dateTime.toTimeText(8)
                ))

                val barber = entry.barber
                // A non-null cancelBy swaps the usual subtitle for the _late string coloured with
                // the theme's colorError.
                subtitle = if (entry.cancelBy == null) {
                  Text.ResText(R.string.appointment_list_item_subtitle_single, listOf(
                    barber?.name?.fullName.orEmpty(),
                    entry.shop.name,
                  ))
                } else {
                  Text.ColoredText(
                    Color.ThemeColor(R.attr.colorError),
                    Text.ResText(R.string.appointment_list_item_subtitle_single_late)
                  )
                }

                // If there is no barber, both initials and image are null.
                initials = barber?.name?.initials
                imageUrlCircle = barber?.photo?.thumbnailUrl
              } else {
                dateTime = entry.dateTime
                title = Text.TemporalText(dateTime.zonedDateTime, R.string.appointment_list_item_title_multiple, listOf(
                  dateTime.toTimeText(8)
                ))

                val shop = entry.shop
                subtitle = if (entry.cancelBy == null) {
                  // Builds a subtitle from the entry count and the shop name, joined by one space.
                  Text.ConcatenatedText(listOf(
                    Text.ResText(R.string.appointment_list_item_subtitle_multiple, listOf(
                      booking.entries.size
                    )),
                    Text.PlainText(" "),
                    Text.ResText(R.string.appointment_list_item_subtitle_single_shop_info, listOf(
                      shop.name
                    )),
                  ))
                } else {
                  Text.ColoredText(
                    Color.ThemeColor(R.attr.colorError),
                    Text.ResText(R.string.appointment_list_item_subtitle_single_late)
                  )
                }

                // In this branch the avatar's initials field carries the shop's streetAndCity, and
                // the image is the first shop photo, or null when the shop has none.
                initials = shop.address.streetAndCity
                imageUrlCircle = shop.photos.firstOrNull()?.thumbnailUrl
              }

              add(
                BookingListItem(
                  bookingDay = booking.day,
                  apptId = booking.primaryEntry.id,
                  bookingTitle = title,
                  bookingText = subtitle,
                  avatarInitials = initials,
                  avatarUrl = imageUrlCircle,
                  decorations = listOf(BottomDividerNoPadding.DEFAULT),
                )
              )
            }
          }
        }
      },
      null
    )

    // The empty view shows only when nothing is loading and the summary is null or has no
    // bookings.
    binding.empty.isVisible = state.isLoading == AppointmentList.State.Loading.NONE && state.customerBookingSummary?.allBookings.isNullOrEmpty()
    binding.button.isVisible = state.showButton
  }

}
