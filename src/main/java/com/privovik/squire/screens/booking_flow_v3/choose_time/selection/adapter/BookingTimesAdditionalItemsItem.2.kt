/*
 * Builds an adapter delegate that draws one outer list row as an inner grid of up to two buttons:
 * "next available time" and "waiting list". The inner RecyclerView, its layout manager, spacing
 * and two inner delegates are set up once per view holder. On each bind, the inner item list is
 * rebuilt from the outer item's flags, date and column count. A tap on an inner button passes that
 * inner item to the matching callback given to the factory.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import com.privovik.squireui.list.SquireListItem
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingChooseTimeListBinding
import com.privovik.squire.databinding.ItemBookingChooseTimeTimesItemButtonBinding
import com.privovik.squireui.utils.dimenPixels
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import java.time.LocalDate

fun bookingTimesItemsAdditionalItemsDelegate(
    onNextTimeClick: (NextAvailableButtonItem) -> Unit,
    onWaitingListClick: (WaitingListButtonItem) -> Unit,
): AdapterDelegate<List<SquireListItem>> {
    return adapterDelegateViewBinding<BookingTimesAdditionalItemsItem, SquireListItem, ItemBookingChooseTimeListBinding>(
        { inflater, root -> ItemBookingChooseTimeListBinding.inflate(inflater, root, false) }
    ) {
        // The span count of 2 is only a starting value, because every bind overwrites it with
        // item.columns.
        val gridLayoutManager = GridLayoutManager(context, 2)
        // With no item animator, replacing the inner list on each bind swaps the buttons without
        // change animations.
        binding.recyclerView.itemAnimator = null
        // The inner grid stays at full height inside the outer list rather than running its own
        // nested scrolling.
        binding.recyclerView.isNestedScrollingEnabled = false

        val nextAvailableTimeDelegate = adapterDelegateViewBinding<NextAvailableButtonItem, SquireListItem, ItemBookingChooseTimeTimesItemButtonBinding>(
            { inflater, root -> ItemBookingChooseTimeTimesItemButtonBinding.inflate(inflater, root, false) }
        ) {
            val defaultColor = Image.TintedImage(
                tint = Color.ThemeColor(R.attr.squireTextColorTertiary),
                image = Image.ResImage(R.drawable.rounded_background_squire_selector)
            )

            // This background is set once when the holder is created, not in bind, so
            // next-available buttons always show the tertiary-tinted selector whatever their
            // state.
            binding.buttonLayout.background = defaultColor.toDrawable(context)

            // The lambda reads item when the tap happens, so it reports the item bound at that
            // moment, not the one present at creation.
            binding.root.setOnClickListener { onNextTimeClick(item) }
            bind {
                binding.iconImage.setImageDrawable(item.icon.toDrawable(context))
                binding.labelText.text = item.text.resolve(context)
            }


        }

        val waitingListDelegate = adapterDelegateViewBinding<WaitingListButtonItem, SquireListItem, ItemBookingChooseTimeTimesItemButtonBinding>(
            { inflater, root -> ItemBookingChooseTimeTimesItemButtonBinding.inflate(inflater, root, false) }
        ) {
            binding.root.setOnClickListener { onWaitingListClick(item) }
            bind {
                // Setting isSelected drives the view's selected state, keeping state-based
                // drawables in step with the item.
                binding.root.isSelected = item.selected
                // A null backgroundImage removes the background; the builder below always supplies
                // one.
                binding.buttonLayout.background = item.backgroundImage?.toDrawable(context)
                binding.iconImage.setImageDrawable(item.icon.toDrawable(context))
                binding.labelText.text = item.text.resolve(context)
            }
        }

        // Both delegates inflate the same button layout; the type of each inner item decides which
        // one binds it.
        binding.recyclerView.setDelegates(nextAvailableTimeDelegate, waitingListDelegate)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.addItemDecoration(GridSpaceItemDecoration(binding.recyclerView.dimenPixels(R.dimen.margin_card)))

        // Templates supplying icon and text for the buttons built on each bind
        val defaultNextAvailableItem = NextAvailableButtonItem(
            date = LocalDate.now(),
            icon = Image.ResImage(R.drawable.ic_solid_calendar),
            text = Text.ResText(R.string.booking_flow_choose_time_next_time),
        )

        val defaultWaitingListItem = WaitingListButtonItem(
            date = LocalDate.now(),
            icon = Image.ResImage(R.drawable.ic_solid_person_walking),
            text = Text.ResText(R.string.booking_flow_waiting_list_button),
            backgroundImage = null,
            selected = false,
        )

        bind {
            // For example, columns = 2 puts both buttons side by side, while columns = 1 stacks
            // them.
            gridLayoutManager.spanCount = item.columns

            // The next-time button always comes before the waiting-list button; with both flags
            // false the list is empty and no buttons show.
            val items = buildList {
                if(item.showNextTimeButton) {
                    this += NextAvailableButtonItem(
                        date = item.date,
                        icon = defaultNextAvailableItem.icon,
                        text = defaultNextAvailableItem.text,
                    )
                }

                if(item.showWaitingListButton) {
                    // A selected waiting-list button gets the primary-tinted selected drawable.
                    // Otherwise it gets the same tertiary selector as the next-time button.
                    val selectedColor = if(item.waitingListButtonSelected) {
                        Image.TintedImage(
                            tint = Color.ThemeColor(R.attr.squireTextColorPrimary),
                            image = Image.ResImage(R.drawable.rounded_background_squire_selected)
                        )
                    } else {
                        Image.TintedImage(
                            tint = Color.ThemeColor(R.attr.squireTextColorTertiary),
                            image = Image.ResImage(R.drawable.rounded_background_squire_selector)
                        )
                    }

                    this += WaitingListButtonItem(
                        date = item.date,
                        icon = defaultWaitingListItem.icon,
                        text = defaultWaitingListItem.text,
                        backgroundImage = selectedColor,
                        selected = item.waitingListButtonSelected
                    )
                }
            }


            // A new list is passed on every bind, so the inner buttons follow the latest outer
            // item.
            binding.recyclerView.setItems(items, null)

        }
    }
}
