/*
 * Renders one cart appointment as a card: the barber label and avatar, the subtotal, the main
 * service and add-on rows, a date-and-duration row, and a tip picker. The host calls
 * updateAppointment with a CartApptUiModel, and each call rebinds every section from that model.
 * Add-on row views are kept between calls when their count is unchanged. The tip controller is
 * built on the first update and then reused, and it forwards tip picks and custom-tip focus
 * changes to the two public callbacks.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.children
import androidx.core.view.isVisible
import com.privovik.common.utils.formatDate
import com.privovik.common.utils.toTimeText
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.ItemBookingCartAppointmentBinding
import com.privovik.squire.databinding.ItemBookingCartRowTitleValueBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartMapper
import com.privovik.squire.screens.booking_flow_v3.cart.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.cart.toTipViewBinding
import com.privovik.squire.utils.formatServiceCost
import com.privovik.squire.utils.formatServicesDuration
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.utils.bindCharSequence
import com.privovik.squireui.utils.bindText
import com.privovik.squireui.utils.colorFromAttr
import com.privovik.squireui.utils.defaultRippleColor
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import logging.BookingLogger

class CartAppointmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
    /**
     * Inflated in init and attached to this card, so the view tree exists before any update.
     */
    private val binding: ItemBookingCartAppointmentBinding
    /**
     * Stays null until the first updateAppointment call, then keeps one instance for the life of
     * the view.
     */
    private var tipViewsController: TipViewsController? = null

    /**
     * The controller's lambdas read this field each time they fire, so the host can set or replace
     * it after the controller exists.
     */
    var onTipSelected: ((Tip?) -> Unit)? = null
    var onCustomTipViewFocused: ((Boolean) -> Unit)? = null

    init {
        // Passing true attaches the layout's root as a child of this card.
        binding = ItemBookingCartAppointmentBinding.inflate(LayoutInflater.from(context), this, true)
        checkedIcon = null
        cardElevation = 0f
        // The corner shape comes from the booking card style, not from XML attributes.
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.style.ShapeAppearance_Booking_Card, 0).build()
        setCardForegroundColor(null)
        setCardBackgroundColor(context.colorFromAttr(R.attr.colorSecondarySurface))
        setRippleColor(context.defaultRippleColor())
    }

    /**
     * Wraps this card's tip views and routes the controller's events through the nullable
     * callbacks, so an unset callback does nothing.
     */
    private fun getBookingCartV2UIHelperApptTips(): TipViewsController {
        return TipViewsController(
            ctx = context,
            binding = binding.toTipViewBinding(),
            onTipSelection = { onTipSelected?.invoke(it) },
            onCustomTipEditFocused = { onCustomTipViewFocused?.invoke(it) },
            canChangeTipSelection = true,
        )
    }

    fun updateAppointment(cartApptUiModel: CartApptUiModel) {
        // Barber Info
        val barberInfo = cartApptUiModel.barberInfo
        val isAnyBarber = barberInfo is SelectedBarberInfo.AnyBarber
        // AnyBarber shows the generic label, WithBarber shows the short name, and null falls
        // through the elvis to the "unselected" label.
        val selectedBarber = when (barberInfo) {
            is SelectedBarberInfo.AnyBarber -> Text.ResText(R.string.barber_name_any)
            is SelectedBarberInfo.WithBarber -> Text.PlainText(barberInfo.barber.name.shortName)
            null -> null
        } ?: Text.ResText(R.string.barber_name_unselected_short)
        binding.barberName.bindText(selectedBarber)

        // A photo avatar appears only for a concrete barber. For any barber or no barber, the
        // generic icon shows instead.
        if (isAnyBarber || barberInfo == null) {
            binding.barberAvatar.isVisible = false
            binding.anyBarberIcon.isVisible = true
        } else if (barberInfo is SelectedBarberInfo.WithBarber) {
            binding.anyBarberIcon.isVisible = false
            binding.barberAvatar.isVisible = true
            val name = barberInfo.barber.name
            // Passes the initials along with the photo url, which may be null.
            binding.barberAvatar.state = SquireAvatarView.State.Load(name.initials, barberInfo.barber.photo?.url)
        }

        // Total Info
        binding.subTotalText.bindText(cartApptUiModel.subTotalPriceText)

        // Main Service Info and Price
        val mainService = cartApptUiModel.mainService
        binding.mainServiceText.bindText(with(BookingCartMapper) { mainService.serviceText(plusMode = false) })
        // Hidden when the bound text comes out null or empty, so an absent main service leaves no
        // blank line.
        binding.mainServiceText.isVisible = binding.mainServiceText.text.isNullOrEmpty().not()
        // Shown only when the subtotal text differs from the main price text, so the same amount
        // is not printed twice.
        binding.mainServicePrice.isVisible = cartApptUiModel.subTotalDiffersFromMain
        binding.mainServicePrice.bindText(cartApptUiModel.mainServicePriceText)

        // Addons and their prices
        val addonTextsToPrice = cartApptUiModel.addonServices.map {
            // Each add-on becomes a pair of title and formatted cost, and the title may be null.
            with(BookingCartMapper) { it.serviceText(plusMode = true) } to it.formatServiceCost()
        }
        // Reuse the existing rows when their count matches, otherwise inflate new ones
        val addonRows = binding.addonsContainer.run {
            // The row views are reused only when the count matches. For example, with 2 rows and 3
            // add-ons, both rows are removed and 3 new ones are inflated.
            if (childCount == addonTextsToPrice.size) {
                children.map { ItemBookingCartRowTitleValueBinding.bind(it) }.toList()
            } else {
                removeAllViews()
                LayoutInflater.from(context).run {
                    List(addonTextsToPrice.size) { index ->
                        val addonRowBinding = ItemBookingCartRowTitleValueBinding.inflate(this, binding.addonsContainer, false)
                        binding.addonsContainer.addView(addonRowBinding.root)
                        addonRowBinding
                    }
                }
            }
        }

        addonRows.forEachIndexed { index, addonRow ->
            val addonTextToPrice = addonTextsToPrice[index]

            // A null title hides the row but keeps it in the container, so row indices stay
            // aligned with the add-on list.
            addonRow.root.isVisible = addonTextToPrice.first != null
            addonRow.titleText.bindText(addonTextToPrice.first)
            addonRow.valueText.bindText(addonTextToPrice.second)
        }

        // Slot Timing Info
        val timeInfo = cartApptUiModel.timeInfo
        // A TimeSlot with a time gives the date and time. A WaitingList with a day gives the
        // waiting-list text. A missing time, a missing day, or a null timeInfo gives null.
        val timeText: Text? = when (timeInfo) {
            is BookingOrderSelection.SelectedTimeInfo.TimeSlot -> {
                val time = timeInfo.time
                time?.let {
                    Text.ResText(R.string.date_body_date_and_time,
                        listOf(Text.PlainText(time.zonedDateTime.toLocalDate().formatDate()), time.toTimeText(Text.TimeText.PERIOD_UPPERCASE))
                    )
                }
            }
            is BookingOrderSelection.SelectedTimeInfo.WaitingList -> {
                val day = timeInfo.day
                day?.let { Text.ResText(R.string.waiting_on_list_text, listOf(Text.PlainText(day.formatDate()))) }
            }

            null -> null
        }

        // The duration covers the main service, if there is one, followed by every add-on.
        val services = ArrayList<Service>()
        if(mainService != null) { services.add(mainService) }
        services.addAll(cartApptUiModel.addonServices)

        val durationText = formatServicesDuration(services)

        // Visibility depends only on the time text, and the duration is still bound while the row
        // is hidden.
        binding.totalRow.root.isVisible = timeText != null
        binding.totalRow.titleText.bindCharSequence(timeText?.resolve(context))
        binding.totalRow.valueText.bindCharSequence(durationText?.resolve(context))


        // Tip Info
        if (tipViewsController == null) {
            // Logs each time the controller has to be created, along with the barber info.
            BookingLogger.log("tipViewsController == null for $barberInfo")
            tipViewsController = getBookingCartV2UIHelperApptTips()
        }
        // Runs on every update, so the tip section follows the model's tip info and display flag
        // each time.
        tipViewsController?.update(
            cartApptUiModel.tipInformation,
            cartApptUiModel.shouldDisplayTipsSelection,
            null,
            true
        )
    }
}
