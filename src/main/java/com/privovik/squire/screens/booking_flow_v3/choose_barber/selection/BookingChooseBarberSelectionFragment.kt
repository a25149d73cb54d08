/*
 * Shows the barber picker as a two-column grid. List delegates turn taps into messages dispatched
 * to the view model, and render rebuilds the whole item list from each State. While loading, or
 * before args arrive, the grid shows eight placeholder cells. Otherwise it shows an optional
 * any-professional cell and one cell per barber, with next availability, a passcode lock icon and
 * the selection mark. The enter transition waits for the list's first layout, and OnViewCreated is
 * dispatched only after the list is wired up.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.OptionalArgs
import com.privovik.common.utils.contextOf
import com.privovik.common.utils.viewBindingFragment
import com.privovik.common.viewDelegate
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseBarberBinding
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.data.BookingChooseBarberSelectionArgs
import com.privovik.squireui.list.layoutmanager.SquireGridLayoutManager
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import java.time.LocalDate
import toothpick.config.Module

internal class BookingChooseBarberSelectionFragment :
    EffektFragment<
        BookingChooseBarberSelection.State,
        BookingChooseBarberSelection.Msg,
        BookingChooseBarberSelection.Deps,
        >(R.layout.fragment_booking_choose_barber) {

    companion object {
        fun newInstance(args: OptionalArgs<*>) = BookingChooseBarberSelectionFragment().apply {
            // The bundle key matches the name of the chooseBarberSelectionArg property, which the
            // module binds for injection.
            arguments = Bundle().apply { putParcelable("chooseBarberSelectionArg", args) }
        }
    }

    override val viewModel: BookingChooseBarberSelectionViewModel by viewModel(this)

    internal val chooseBarberSelectionArg: OptionalArgs<*>
            by FragmentArgumentDelegate()

    /**
     * The only module for this screen's scope; it makes the fragment's OptionalArgs injectable.
     */
    override fun getModules(): Array<Module> = emptyArray<Module>() + BookingChooseBarberSelectionModule(
        fragment = this,
    )

    private val contentBinding: FragmentBookingChooseBarberBinding by viewBindingFragment()

    override val backButtonCallback: () -> Unit =
        {
            dispatch(BookingChooseBarberSelection.Msg.OnBackClicked())
        }

    /**
     * Two-span grid; render turns its scrolling on or off according to the loading state.
     */
    private val gridLayoutManager: SquireGridLayoutManager?
            by viewDelegate {
                SquireGridLayoutManager(contentBinding.contextOf(), 2)
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Paused here and resumed by startPostponedTransitionOnLayout in onViewCreated, so the
        // enter animation waits until the list has laid out.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        contentBinding.recyclerView.run {
            startPostponedTransitionOnLayout(this)

            layoutManager = gridLayoutManager

            // Four delegates cover the two placeholder item types and the two content item types;
            // each click callback only dispatches a message, passing the barber id where there is
            // one.
            setDelegates(
                bookingChooseBarberAnyLoading(),
                bookingChooseBarberCellLoading(),
                bookingChooseBarberAny(
                    onClicked = { dispatch(BookingChooseBarberSelection.Msg.OnBarberAnyClicked()) },
                ),
                bookingChooseBarberCell(
                    onClicked = { id ->
                        dispatch(
                            BookingChooseBarberSelection.Msg.OnBarberItemClicked(
                                id = id,
                            ),
                        )
                    },
                    onInstagramInfoClicked = { id ->
                        dispatch(
                            BookingChooseBarberSelection.Msg.OnBarberInstagramInfoClicked(
                                id = id,
                            ),
                        )
                    },
                ),
            )

            addItemDecoration(
                GridSpaceItemDecoration(
                    spacing = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        8f,
                        resources.displayMetrics,
                    ).toInt(),
                ),
            )
        }
        // Sent last so that the first state arrives after the adapter, layout manager and
        // decoration are in place.
        dispatch(BookingChooseBarberSelection.Msg.OnViewCreated)
    }

    override fun render(
        viewState: BookingChooseBarberSelection.State,
    ) {
        contentBinding.recyclerView.apply {
            // The full list is rebuilt from the state on every render, not patched.
            val items =
                buildList {
                    val loading = BookingChooseBarberSelection.State.Loading.BLOCKING
                    // Placeholders show for BLOCKING loading or while args are still
                    // WaitingForArgs; NON_BLOCKING with args present shows real content.
                    val isLoading = when {
                        viewState.loading == loading -> true

                        viewState.args is OptionalArgs.WaitingForArgs -> true

                        else -> false
                    }

                    if (isLoading) {
                        // The first placeholder takes the shape of the any-professional cell only
                        // when that cell may appear.
                        if (viewState.allowAnyProfessional) {
                            add(BookingChooseBarberAnyLoadingListItem())
                        } else {
                            add(BookingChooseBarberCellLoadingListItem())
                        }

                        // With the first item this gives eight placeholders in all.
                        addAll(List(7) { BookingChooseBarberCellLoadingListItem() })
                    } else {
                        // Reached only when args are not WaitingForArgs; the cast expects Content
                        // wrapping BookingChooseBarberSelectionArgs.
                        val args =
                            (viewState.args as OptionalArgs.Content).args as BookingChooseBarberSelectionArgs

                        val shop = args.shop

                        // If barbers is null once loading is over, the list stays empty.
                        if (viewState.barbers != null) {
                            val selection = viewState.selectionState

                            // The any-professional cell needs the flag and at least one barber
                            // that can be booked without a passcode; an empty barber list hides
                            // it.
                            if (
                                viewState.allowAnyProfessional &&
                                viewState.barbers.any { !it.requiresPasscode }
                            ) {
                                add(
                                    BookingChooseBarberAnyListItem(isSelected = selection is BookingChooseBarberSelection.State.SelectionState.AnyBarber),
                                )
                            }

                            val cells = viewState.barbers.map { barber ->
                                val today = LocalDate.now(shop.timeZone)

                                val id = barber.id
                                val shortName = Text.PlainText(barber.name.shortName)
                                val initials = barber.name.initials
                                val imageUrl = barber.photo?.url
                                // A slot on the shop's current date gives eta_colon wrapping
                                // "today"; next day gives "tomorrow"; two days out gives eta_colon
                                // wrapping a date from eta_on_date; no next time gives
                                // fullybooked.
                                val nextAvailableText = barber.nextAvailableTime?.let { time ->
                                    val availableDate = time.toLocalDate()

                                    val text = when {
                                        availableDate == today -> Text.ResText(R.string.today)

                                        availableDate == today.plusDays(1) -> Text.ResText(R.string.tomorrow)

                                        else -> Text.TemporalText(time, R.string.eta_on_date)
                                    }

                                    Text.ResText(
                                        R.string.eta_colon,
                                        formatArgs =
                                            listOf(
                                                text,
                                            ),
                                    )
                                } ?: Text.ResText(R.string.fullybooked)
                                val hasInstagramImages = barber.instagramImages.isNotEmpty()
                                // The lock icon shows only while the barber needs a passcode and
                                // their id is not yet in unlockedBarberIds; after unlocking it
                                // becomes null.
                                val requiresPasscode = when {
                                    barber.requiresPasscode && !viewState.unlockedBarberIds.contains(
                                        barber.id,
                                    ) -> {
                                        Image.ResImage(R.drawable.ic_passcode)
                                    }

                                    else -> {
                                        null
                                    }
                                }
                                // A barber cell is marked only when the selection is BarberItem
                                // with this id; an AnyBarber selection marks just the
                                // any-professional cell.
                                val isSelected =
                                    selection is BookingChooseBarberSelection.State.SelectionState.BarberItem && selection.barberId == barber.id
                                BookingChooseBarberCellListItem(
                                    id = id,
                                    shortName = shortName,
                                    initials = initials,
                                    imageUrl = imageUrl,
                                    nextAvailableText = nextAvailableText,
                                    isHighlighted = false,
                                    hasInstagramImages = hasInstagramImages,
                                    requiresPasscode = requiresPasscode,
                                    isSelected = isSelected,
                                )
                            }

                            addAll(cells)
                        }
                    }
                }

            setItems(items, null)

            // Scrolling is disabled only during BLOCKING loading, while placeholders fill the
            // grid.
            when (viewState.loading) {
                BookingChooseBarberSelection.State.Loading.BLOCKING -> {
                    gridLayoutManager?.scrollEnabled = false
                }

                BookingChooseBarberSelection.State.Loading.NONE -> {
                    gridLayoutManager?.scrollEnabled = true
                }

                BookingChooseBarberSelection.State.Loading.NON_BLOCKING -> {
                    gridLayoutManager?.scrollEnabled = true
                }
            }
        }
    }
}
