/*
 * Hosts the OTP flow in a bottom sheet whose inner screens are pushed by a navigator into the
 * nestedContainer view. The fragment's arguments and a lazily built view model are exposed through
 * OtpFlowModule, and the navigator's module is added beside it. State drives the sheet: render
 * copies isHideable into dismissibility and dismisses when closeScreen is set. A user dismissal
 * goes back to the view model as OnScreenDismissed.
 */
package com.privovik.squire.screens.otp

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.privovik.squire.R
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.flow.SquireNavigator
import com.privovik.common.presentation.fragments.flow.fragmentSquireNavigator
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.screens.otp.data.OtpFlowArgs
import toothpick.config.Module

/**
 * Bottom sheet that hosts the OTP confirmation flow for a list of pending changes.
 * */
class OtpFlowFragment :
    BottomSheetFragment<OtpFlow.State, OtpFlow.Msg, OtpFlow.Deps>(
        layoutRes = R.layout.otp_screen
    ) {

    /**
     * Created once and shared: the viewModel getter reads it, and OtpFlowModule hands the same
     * instance out as the ParentListener. LazyThreadSafetyMode.NONE adds no locking, so first
     * access is expected on one thread.
     */
    internal val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[OtpFlowViewModel::class.java]
    }

    /**
     * newInstance sets this before the fragment is shown, and OtpFlowModule reads it when the
     * scope is built.
     */
    internal var otpFlowArgs: OtpFlowArgs by FragmentArgumentDelegate<OtpFlowArgs>()

    // Navigator for the confirmation screens shown inside the sheet
    private val flowNavigator: SquireNavigator? by fragmentSquireNavigator(
        this,
        { SquireAppNavigator(this, R.id.nestedContainer) },
    )

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, layout: ViewGroup) {
        super.initBehavior(behavior, layout)
        // The scrim colour comes from the current theme, so requireContext means the fragment must
        // be attached here.
        behavior.setScrimInfo(ScrimInfo.fromThemeColor(requireContext()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A dismissal becomes a message, so the flow state learns the sheet was closed.
        onDismissCallback = {
            dispatch(OtpFlow.Msg.OnScreenDismissed)
        }
    }

    override fun getModules(): Array<Module> = emptyArray<Module>() +
        OtpFlowModule(this) +
        flowNavigator!!.getModule()

    override val viewModel: EffektViewModel<OtpFlow.State, OtpFlow.Msg, OtpFlow.Deps>
        get() = viewModelLazy.value

    override fun render(state: OtpFlow.State) {
        // With isHideable false, the sheet can only be closed by a later state whose closeScreen
        // is true.
        isDismissible = state.isHideable
        if (state.closeScreen) {
            this.dismiss()
        }
    }

    fun onScreenDetached() {}

    companion object {
        fun newInstance(args: OtpFlowArgs) = OtpFlowFragment().apply { otpFlowArgs = args }
    }
}
