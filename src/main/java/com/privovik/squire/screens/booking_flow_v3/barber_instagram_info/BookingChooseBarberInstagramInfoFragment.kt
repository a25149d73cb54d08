/*
 * Shows a barber's Instagram photos in a bottom sheet. newInstance packs the args into the
 * fragment's arguments, getModules adds a module that exposes them to injection, and the view
 * model builds State from them. onViewCreated sets the title to the barber's full name, sets up a
 * six-column grid and wires the close and privacy clicks. render then fills the grid and toggles
 * the privacy view on each State. A privacy click is not handled here; it is dispatched to the
 * view model as OnInstagramInfoClicked.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseBarberInstagramInfoBinding
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.Deps
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.Msg
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.State
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import com.privovik.squireui.widgets.GridSpaceItemDecoration
import toothpick.config.Module

class BookingChooseBarberInstagramInfoFragment :
    BottomSheetFragment<State, Msg, Deps>(R.layout.fragment_booking_choose_barber_instagram_info) {

    companion object {
        fun newInstance(args: BookingChooseBarberInstagramInfoArgs) = BookingChooseBarberInstagramInfoFragment().apply {
            // The bundle key is the same string as the name of the instagramInfoArgs property
            // declared below.
            arguments = Bundle().apply { putParcelable("instagramInfoArgs", args) }
        }
    }

    override val viewModel: BookingChooseBarberInstagramInfoViewModel by
        viewModel<BookingChooseBarberInstagramInfoViewModel>(this)

    internal val instagramInfoArgs: BookingChooseBarberInstagramInfoArgs by FragmentArgumentDelegate()

    /**
     * Keeps the base modules and appends one that binds instagramInfoArgs, so the injected view
     * model can reach the barber data.
     */
    override fun getModules(): Array<Module> = super.getModules() + BookingChooseBarberInstagramInfoModule(this)

    /**
     * Binds to contentView with !!, so touching binding before the content view exists throws a
     * NullPointerException.
     */
    private val binding by viewBinding { FragmentBookingChooseBarberInstagramInfoBinding.bind(contentView!!) }

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, rootLayout: ViewGroup) {
        behavior.scrimInfo = ScrimInfo.fromThemeColor(rootLayout.context)
        super.initBehavior(behavior, rootLayout)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Holds the enter transition until startPostponedTransitionOnLayout is called on the
        // recycler in onViewCreated.
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = instagramInfoArgs.barber.name.fullName

        val recycler = binding.recycler
        startPostponedTransitionOnLayout(recycler)
        // Converts 3dp to pixels with the screen density and truncates. For example, density 2.75
        // gives 8.25, which becomes 8px of grid spacing.
        val spaceSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            view.context.resources.displayMetrics
        ).toInt()
        val spaceDecoration = GridSpaceItemDecoration(spaceSize)

        recycler.addItemDecoration(spaceDecoration)

        // Six spans let one item fill a row (6), two items share a row (3 each), and three or more
        // sit three to a row (2 each). Six photos, the most the view model keeps, make two rows of
        // three.
        val spanCount = 6
        val layoutManager = GridLayoutManager(view.context, spanCount).apply {
            spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Reads the adapter's current count on every call, so span sizes follow
                        // the submitted list length.
                        val itemCount = recycler.adapter!!.itemCount
                        return when {
                            itemCount == 1 -> 6
                            itemCount == 2 -> 3
                            itemCount in 3..4 -> 2
                            else -> 2
                        }
                    }
                }
        }

        recycler.layoutManager = layoutManager

        recycler.setDelegates(bookingChooseBarberInstagramInfoCell())

        binding.close.setOnClickListener { dismiss() }
        binding.privacy.setOnClickListener { dispatch(Msg.OnInstagramInfoClicked) }
    }

    override fun render(state: State) {
        // The privacy view, whose click sends OnInstagramInfoClicked, is shown only when
        // state.hasNickName is true.
        binding.privacy.isVisible = state.hasNickName
        // Each photo in the state becomes one grid cell, in order.
        binding.recycler.submitItems(
            state.images.map { photo ->
                BookingChooseBarberInstagramInfoCellListItem(
                    photo
                )
            },
            null
        )
    }
}
