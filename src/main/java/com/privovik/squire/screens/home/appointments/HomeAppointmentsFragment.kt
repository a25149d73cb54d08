/*
 * Shows the customer's upcoming appointments on the home screen. render turns each
 * HomeAppointments.State into up to two booking cards and an optional view-more row, a subtitle
 * about the last booking, and either an animated smart reminder or a plain text message. Button
 * taps, swipe-to-refresh, card taps and visibility changes from onPause and onResume become
 * HomeAppointments.Msg values sent through dispatch to the view model. That view model is built
 * from the injection scope whose modules getModules supplies. Arguments are set by newInstance and
 * replaced in onPause when their parcel grows too large.
 */
package com.privovik.squire.screens.home.appointments

import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyBottomDefaultInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.toTimeText
import com.privovik.common.utils.viewBindingFragment
import com.privovik.debugtoolarge.TransactionTooLargeTool
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.databinding.FragmentHomeAppointmentsBinding
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsArgs
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsPrimaryGroupApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsPrimarySingleApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsSecondaryGroupApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsSecondarySingleApptListItem
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsViewMoreListItem
import com.privovik.squire.screens.home.appointments.data.homeAppointmentsPrimaryGroupApptListItemDelegate
import com.privovik.squire.screens.home.appointments.data.homeAppointmentsPrimarySingleApptListItemDelegate
import com.privovik.squire.screens.home.appointments.data.homeAppointmentsSecondaryGroupApptListItemDelegate
import com.privovik.squire.screens.home.appointments.data.homeAppointmentsSecondarySingleApptListItemDelegate
import com.privovik.squire.screens.home.appointments.data.homeAppointmentsViewMoreListItemDelegate
import com.privovik.squireui.list.SquireUniqueListItem
import com.privovik.squireui.widgets.LinearSpaceItemDecoration
import java.time.LocalDate
import logging.BookingLogger
import toothpick.config.Module

class HomeAppointmentsFragment : EffektFragment<HomeAppointments.State, HomeAppointments.Msg, HomeAppointments.Deps>(R.layout.fragment_home_appointments) {
  /**
   * Supplies the module that builds this fragment's injection scope; the view model factory below
   * is created with that same scope.
   */
  override fun getModules(): Array<Module> = arrayOf(HomeAppointmentsModule(this))

  private val binding by viewBindingFragment(FragmentHomeAppointmentsBinding::bind)

  /**
   * Created without locking, so it must be read only from the main thread, where fragment
   * callbacks run.
   */
  override val viewModel: HomeAppointmentsViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, ViewModelFactory(scope, this))[HomeAppointmentsViewModel::class.java]
  }

  //region Args
  internal var homeAppointmentsArgs by FragmentArgumentDelegate<HomeAppointmentsArgs>()
  //endregion

  override fun applyInsets() {
    // The parent's insets are applied first, then the default bottom inset is added to the root
    // view.
    super.applyInsets()
    binding.root.applyBottomDefaultInsets()
  }

  override fun onPause() {
    // Sent before the args check and before super.onPause, so the state marks the view hidden as
    // early as possible.
    dispatch(HomeAppointments.Msg.OnViewVisibilityChanged(false))

    // Clear the args when their parcel size exceeds 65KB
    val argsSize = TransactionTooLargeTool.measureParcelSize(homeAppointmentsArgs)
    // The limit is 65 * 1000 = 65,000 bytes, not 65 * 1024. A 70,000-byte parcel is logged and
    // replaced; one of 64,000 bytes is kept.
    if (argsSize > 65 * 1000) {
      BookingLogger.log("args is bigger than 65KB, so we clear it. Bytes: $argsSize")
      // The replacement sets customerBookingSummary to null, dropping the summary that made the
      // parcel large.
      homeAppointmentsArgs = HomeAppointmentsArgs(customerBookingSummary = null)
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Sent only after super.onResume, the reverse of the order used in onPause.
    dispatch(HomeAppointments.Msg.OnViewVisibilityChanged(true))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding) {
      btnBook.setOnClickListener(BookClickListener())
      vgRefresh.setOnRefreshListener(RefreshListener())

      with(rvList) {
        isNestedScrollingEnabled = false
        // Puts a gap of the distance_medium_24 dimension between list items.
        addItemDecoration(
          LinearSpaceItemDecoration(
            resources.getDimensionPixelSize(R.dimen.distance_medium_24),
          ),
        )
        // Registers one delegate per row type. Primary cards send isMainAppt = true and secondary
        // cards send false. Group rows report customerBooking.primaryEntry, while render takes
        // their id from the first entry.
        setDelegates(
          homeAppointmentsPrimarySingleApptListItemDelegate(
            { dispatch(HomeAppointments.Msg.OnAppointmentClicked(it.appointment, isMainAppt = true)) },
            { dispatch(HomeAppointments.Msg.OnActionButtonClicked(it.appointment)) },
          ),
          homeAppointmentsSecondarySingleApptListItemDelegate { dispatch(HomeAppointments.Msg.OnAppointmentClicked(it.appointment, isMainAppt = false)) },
          homeAppointmentsPrimaryGroupApptListItemDelegate(
            { dispatch(HomeAppointments.Msg.OnAppointmentClicked(it.customerBooking.primaryEntry, isMainAppt = true)) },
            { dispatch(HomeAppointments.Msg.OnActionButtonClicked(it.customerBooking.primaryEntry)) },
          ),
          homeAppointmentsSecondaryGroupApptListItemDelegate { dispatch(HomeAppointments.Msg.OnAppointmentClicked(it.customerBooking.primaryEntry, isMainAppt = false)) },
          homeAppointmentsViewMoreListItemDelegate { dispatch(HomeAppointments.Msg.OnViewAllAppointmentsClicked()) },
        )
      }
    }
  }

  /**
   * Builds a new item list on every call and sets every view from the given state alone.
   */
  override fun render(state: HomeAppointments.State) {
    with(binding) {
      val uniqueList = ArrayList<SquireUniqueListItem>()
      val summary = state.customerBookingSummary
      // Both primary card types use the same "book again" label for their action button.
      val actionButtonText = Text.ResText(R.string.home_appointment_book_again)

      // Skip bookings that contain a cancelled appointment
      val customerBookings = state.sortedBookings
        .filter { booking -> booking.entries.none { it.status == Appointment.Status.Cancelled } }

      // The first uncancelled booking becomes the primary card. With no bookings left after
      // filtering, no cards are added.
      customerBookings.firstOrNull()?.let { customerBooking ->
        with(customerBooking.entries) {
          // Inside with(entries), the bare size is entries.size. A booking with 3 entries passes 3
          // to the "also booked" text.
          if (customerBooking.multipleEntries) {
            first().let { appointment ->
              uniqueList.add(
                HomeAppointmentsPrimaryGroupApptListItem(
                  id = appointment.id,
                  customerBooking = customerBooking,
                  actionButtonText = actionButtonText,
                  appointmentsCountText = Text.ResText(R.string.home_server_selected_appointment_also_booked, listOf(size)),
                  atShopNameText = Text.ResText(R.string.server_selected_account_name, listOf(appointment.shop.name)),
                  shopAliasOrNameInitials = appointment.shop.aliasOrNameInitials(),
                  shopPhotoUrl = appointment.shop.photos.firstOrNull()?.url,
                  shopLogoUrl = appointment.shop.photos.firstOrNull()?.thumbnailUrl,
                  photoPlaceholderText = appointment.shop.address.street,
                ),
              )
            }
          } else {
            // A single-entry booking shows a barber block only when the appointment has a barber.
            // Otherwise barberInfo is null.
            first().let { appointment ->
              uniqueList.add(
                HomeAppointmentsPrimarySingleApptListItem(
                  id = appointment.id,
                  appointment = appointment,
                  actionButtonText = actionButtonText,
                  shopName = appointment.shop.name,
                  barberNameLabelText = appointment.barberNameLabelText(),
                  barberInfo = appointment.barber?.let {
                    // Initials come from the barber's name, and the photo URL may be null.
                    HomeAppointmentsPrimarySingleApptListItem.BarberInfo(
                      barberInitials = it.name.initials,
                      barberPhotoUrl = it.photo?.url,
                    )
                  },
                  shopPhotoUrl = appointment.shop.photos.firstOrNull()?.url,
                  photoPlaceholderText = appointment.shop.address.street,
                ),
              )
            }
          }
        }
      }

      // The second uncancelled booking, if there is one, becomes a smaller secondary card.
      if (customerBookings.size > 1) {
        customerBookings[1].let { customerBooking ->
          with(customerBooking) {
            // Group cards show the date joined by appointment_date_joiner. Single cards show the
            // day with the time, formatted with an uppercase period.
            if (multipleEntries) {
              entries.first().let { appointment ->
                uniqueList.add(
                  HomeAppointmentsSecondaryGroupApptListItem(
                    id = appointment.id,
                    customerBooking = customerBooking,
                    appointmentsCountText = Text.ResText(R.string.home_server_selected_appointment_also_booked, listOf(entries.size)),
                    atShopNameText = Text.ResText(R.string.server_selected_account_name, listOf(appointment.shop.name)),
                    shopAliasOrNameInitials = appointment.shop.aliasOrNameInitials(),
                    shopLogoUrl = appointment.shop.photos.firstOrNull()?.thumbnailUrl,
                    appointmentTime = Text.TemporalText(appointment.dateTime.zonedDateTime, R.string.appointment_date_joiner),
                  ),
                )
              }
            } else {
              // Same barber and shop fields as the primary single card, but with an appointment
              // time and no action button or shop photo.
              entries.first().let { appointment ->
                uniqueList.add(
                  HomeAppointmentsSecondarySingleApptListItem(
                    id = appointment.id,
                    appointment = appointment,
                    shopName = appointment.shop.name,
                    barberNameLabelText = appointment.barberNameLabelText(),
                    barberInfo = appointment.barber?.let {
                      HomeAppointmentsSecondarySingleApptListItem.BarberInfo(
                        barberInitials = it.name.initials,
                        barberPhotoUrl = it.photo?.url,
                      )
                    },
                    appointmentTime = Text.TemporalText(
                      appointment.dateTime.zonedDateTime,
                      R.string.day_with_time,
                      listOf(appointment.dateTime.toTimeText(Text.TimeText.PERIOD_UPPERCASE)),
                    ),
                  ),
                )
              }
            }
          }
        }
      }

      // The count covers only the bookings not shown as cards. With 5 uncancelled bookings the
      // view-more row reads 3, used as the plural quantity and so as the format argument.
      if (customerBookings.size > 2) {
        uniqueList.add(
          HomeAppointmentsViewMoreListItem(
            id = "view_more",
            upcomingAppointmentsText = Text.ResPluralText(
              resId = R.plurals.home_view_more_appointments,
              quantity = customerBookings.size - 2,
            ),
          ),
        )
      }

      // Replaces the whole list with the items built in this pass.
      rvList.setItems(uniqueList, null)

      // The subtitle comes from the summary's last booked booking, not from the filtered list
      // above, so it can describe a cancelled booking.
      val lastCustomerBooking = summary?.lastBooked
      val lastBookedAppointment = lastCustomerBooking?.entries?.firstOrNull()

      // The first two branches need an upcoming booking, where today counts because of >=, and
      // they use the same string. Multiple entries pass only the day, and a single entry passes
      // the day and time. For example, a single booking later today takes the second branch.
      val lastBookedLabelText = if (lastCustomerBooking != null && lastCustomerBooking.day >= LocalDate.now() && lastBookedAppointment != null && lastCustomerBooking.multipleEntries) {
        Text.ResText(
          R.string.home_barber_select_last_booked_with_other_appointments,
          listOf(
            Text.TemporalText(
              lastCustomerBooking.day,
              R.string.appointment_date_joiner,
            ),
          ),
        )
      } else if (lastCustomerBooking != null && lastCustomerBooking.day >= LocalDate.now() && lastBookedAppointment != null && !lastCustomerBooking.multipleEntries) {
        Text.ResText(
          R.string.home_barber_select_last_booked_with_other_appointments,
          listOf(
            Text.TemporalText(
              lastBookedAppointment.dateTime.zonedDateTime,
              R.string.day_with_time,
              listOf(lastBookedAppointment.dateTime.toTimeText(Text.TimeText.PERIOD_UPPERCASE)),
            ),
          ),
        )
      } else if (lastCustomerBooking?.multipleEntries == true) {
        // Reached when the last booking has several entries but is in the past or has no first
        // entry.
        Text.ResText(R.string.home_title_with_multiple_appointments_after_booking)
      } else {
        // Covers a null summary, no last booking, or a past or empty single booking.
        Text.ResText(R.string.home_your_next_appointment_empty)
      }

      tvSubtitle.text = lastBookedLabelText.resolve(requireContext())

      // The refresh spinner follows state.isLoading, so it stops once loading is cleared.
      vgRefresh.isRefreshing = state.isLoading

      // A summary in the Show state uses the reminder widget. Any other state, or a null summary,
      // shows the message as plain text, which is null when the summary is null.
      if (summary?.state == HomeAppointmentsInfo.State.Show) {
        tvText.visibility = View.GONE
        smartReminder.visibility = View.VISIBLE

        smartReminder.setMessageText(summary.message)
        // Animates in only while the view is visible and the splash screen is gone. Otherwise it
        // animates out, so pausing hides the reminder.
        if (state.viewVisible && state.splashScreenRemoved) {
          smartReminder.animateIn()
        } else {
          smartReminder.animateOut()
        }
      } else {
        tvText.visibility = View.VISIBLE
        tvText.text = summary?.message
        smartReminder.visibility = View.GONE
        // Reset whenever it is hidden, so a later Show starts the widget fresh.
        smartReminder.reset()
      }
    }
  }

  /**
   * Forwards taps on the book button as a booking request.
   */
  private inner class BookClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
      dispatch(HomeAppointments.Msg.OnBookClicked())
    }
  }

  /**
   * Forwards swipe-to-refresh. The spinner is then driven by state.isLoading in render.
   */
  private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
      dispatch(HomeAppointments.Msg.OnRefresh)
    }
  }

  /** The barber's short name and the first service, as the card's second line. */
  private fun Appointment.Booked.barberNameLabelText() = Text.ResText(
    R.string.home_barber_select_upcoming_appointment_title,
    listOf(barber?.formatBarberName().orEmpty(), services.firstOrNull()?.name.orEmpty()),
  )

  /** The shop's alias, or the initials of its name. */
  private fun Shop.aliasOrNameInitials() = alias ?: name.split(" ").mapNotNull { it.firstOrNull()?.uppercase() }.take(2).joinToString("")

  companion object {
    // Args are assigned after construction through the delegate property.
    fun newInstance(args: HomeAppointmentsArgs) = HomeAppointmentsFragment().apply { homeAppointmentsArgs = args }
  }
}
