/*
 * Shows a bottom sheet where the user edits contact information and confirms an update. It gets
 * EditYourInfoArgs from its arguments, hands them to dependency injection through
 * EditYourInfoModule, and gets its view model from ViewModelFactory with the fragment's scope.
 * Field edits and the confirm tap become messages sent through dispatch. Each call to render
 * rebuilds a two-item list from the state. It also uses processingState to decide whether to show
 * the sheet, hide it behind a transparent scrim, or dismiss it. Create it with newInstance so that
 * the arguments bundle holds the args.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Text
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBottomSheetListBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo.State.ProcessingState
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformationListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.contactInformationDelegate
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.primaryButtonIndicatorItemDelegate
import com.privovik.squireui.list.startPostponedTransitionOnLayout
import toothpick.config.Module

class EditYourInfoFragment
    : BottomSheetFragment<EditYourInfo.State, EditYourInfo.Msg, EditYourInfo.Deps>(R.layout.fragment_bottom_sheet_list) {

    // The lazy block uses no synchronization, so the first access and every later one must come
    // from a single thread. The factory receives both the scope and the fragment itself.
    override val viewModel: EditYourInfoViewModel
            by lazy(LazyThreadSafetyMode.NONE) {
                ViewModelProvider(this, ViewModelFactory(scope, this))[EditYourInfoViewModel::class.java]
            }

    // This binds to contentView with a non-null assertion, so reading it before the content view
    // exists throws NullPointerException.
    val binding: FragmentBottomSheetListBinding
            by viewBinding { FragmentBottomSheetListBinding.bind(contentView!!) }

    /** The system back closes this sheet alone. */
    override val backButtonCallback: (() -> Unit)? get() = backCallback

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, container: ViewGroup) {
        super.initBehavior(behavior, container)

        // This is the starting scrim; render replaces it with the default or hidden scrim on every
        // state.
        behavior.setScrimInfo(ScrimInfo.fromThemeColor(container.context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Must be set before super.onCreateView: the enter transition waits until the list has laid
        // out (startPostponedTransitionOnLayout in onViewCreated).
        transitionPostponed = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    internal val editYourInfoArgs: EditYourInfoArgs by FragmentArgumentDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.setText(R.string.title_edit_your_info)
        startPostponedTransitionOnLayout(binding.recyclerView)

        // Each list item type needs its delegate registered here. Every contact property change is
        // forwarded as its own message.
        binding.recyclerView.setDelegates(
            contactInformationDelegate { change ->
                dispatch(EditYourInfo.Msg.OnContactInformationPropertyChanged(change))
            },
            primaryButtonIndicatorItemDelegate {
                dispatch(EditYourInfo.Msg.OnConfirmClicked)
            } as AdapterDelegate<List<SquireListItem>>
        )

        // With no item animator, no change animations play when render replaces the items, for
        // example while the user types.
        binding.recyclerView.itemAnimator = null

        // Closing goes straight to dismiss without sending any message to the view model.
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun getModules(): Array<Module> = emptyArray<Module>() + EditYourInfoModule(this)

    override fun render(state: EditYourInfo.State) {

        // The list is rebuilt on every render. Fields can be edited only while Idle. The button
        // needs both a valid state and Idle, so during NameProcessing both are disabled.
        var modelList: MutableList<SquireListItem> = mutableListOf(
            ContactInformationListItem(
                state.current,
                state.processingState == ProcessingState.Idle,
                decorations = listOf(TopGap.xLargeGap)
            ),
            PrimaryButtonIndicatorListItem(
                "Confirm",
                title = Text.ResText(R.string.button_update),
                isEnabled = state.isValid && state.processingState == ProcessingState.Idle
            )
        )

        binding.recyclerView.setItems(modelList, null)

        // A processing state hides the sheet, and Completed ends the screen; any new
        // ProcessingState value must be handled here.
        when (state.processingState) {
            ProcessingState.Idle -> {
                behavior!!.run {
                    setScrimInfo(defaultScrimInfo.value)
                    applyAppearance(WrapContentHeightBottomSheetAppearance())
                }
            }
            // Both processing states hide the sheet and apply a transparent scrim created with
            // blocking enabled.
            ProcessingState.NameProcessing -> {
                behavior!!.run {
                    setScrimInfo(hiddenScrimInfo.value)
                    applyAppearance(HiddenBottomSheetAppearance)
                }
            }
            ProcessingState.PhoneOrEmailProcessing -> {
                behavior!!.run {
                    setScrimInfo(hiddenScrimInfo.value)
                    applyAppearance(HiddenBottomSheetAppearance)
                }
            }
            ProcessingState.Completed -> {
                dismiss()
            }
        }
    }

    // Lazy creation delays requireContext until first use, when the fragment is attached. Each
    // scrim is then built once and reused across renders.
    val defaultScrimInfo = lazy { ScrimInfo.fromThemeColor(requireContext()) }
    val hiddenScrimInfo = lazy { ScrimInfo.transparentWithBlocking(true) }

    companion object {
        /**
         * The bundle key is the same as the name of the editYourInfoArgs property.
         */
        fun newInstance(args: EditYourInfoArgs) = EditYourInfoFragment().apply {
            arguments = Bundle().apply { putParcelable("editYourInfoArgs", args) }
        }
    }
}
