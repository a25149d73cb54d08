/*
 * Shows the account deletion flow as a bottom sheet: child screens live in a nested container, and
 * the sheet's state comes from AccountDeletionFlowViewModel. Each state passes through render,
 * which picks the wrap-content or expanded layout, sets whether the sheet can be dismissed and
 * closes it when asked. Both a user dismissal and the nested navigator's finish request are sent
 * back to the view model as messages.
 */
package com.privovik.squire.screens.account.deletion

import navigation.Router
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.flow.SquireNavigator
import com.privovik.common.presentation.fragments.flow.fragmentSquireNavigator
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow.Deps
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow.Msg
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow.State
import com.privovik.squire.utils.mvu.FlowNavigation
import kotlin.math.max
import toothpick.config.Module

internal class AccountDeletionFlowFragment : BottomSheetFragment<State, Msg, Deps>(
    layoutId = R.layout.fragment_account_deletion_flow
) {

    @JvmField
    val viewModelLazy: Lazy<AccountDeletionFlowViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountDeletionFlowViewModel::class.java]
    }

    override val viewModel: AccountDeletionFlowViewModel by viewModelLazy

    val router: Router by lazy {
        // Resolved from scope on first access, using the FlowNavigation canonical class name as
        // the qualifier rather than the unqualified Router binding.
        scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)
    }

    private val expandedAppearance by lazy {
        // The top margin is the larger of a fixed minimum and a content margin plus the status
        // inset. For example, 48 vs 16+24 gives 48, while a 40 inset gives 56.
        ExpandedBottomSheetAppearance(topMarginCalculator = {
            max(
                resources.getDimensionPixelSize(R.dimen.account_deletion_flow_min_top_margin),
                resources.getDimensionPixelSize(R.dimen.account_deletion_flow_min_top_content_margin) + systemInsetsTop
            )
        })
    }

    private val wrapContentAppearance by lazy {
        WrapContentHeightBottomSheetAppearance()
    }

    private val flowNavigator: SquireNavigator? by fragmentSquireNavigator(
        this,
        {
            // The navigator drives the nested account_deletion_flow_container. A request to finish
            // the activity becomes Msg.CloseScreen, so only this sheet closes, through render.
            object : SquireAppNavigator(this, R.id.account_deletion_flow_container, true) {
                override fun finishActivity() {
                    dispatch(Msg.CloseScreen)
                }
            }
        },
        null
    )

    override fun initBehavior(behavior: SquireBottomSheetBehavior<*>, dialogContent: ViewGroup) {
        super.initBehavior(behavior, dialogContent)

        behavior.run {
            val context = requireContext()
            setScrimInfo(
                ScrimInfo.fromThemeColor(
                    context = context,
                )
            )
            // The sheet starts at wrap-content height; render expands it once a type is selected.
            applyAppearance(wrapContentAppearance)
        }
    }

    fun onBottomSheetHidden() {
        // no-op
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // in case if the screen has been dismissed, notify the listener
        onDismissCallback = { dispatch(Msg.OnScreenDismissed) }
    }

    /**
     * flowNavigator must already be non-null when modules are requested, or the !! throws. Its
     * module and this flow's module are added to the scope.
     */
    override fun getModules(): Array<Module> = emptyArray<Module>() +
        flowNavigator!!.getModule() +
        AccountDeletionFlowModule(fragment = this)

    override fun render(screen: State) {
        // render assumes the sheet behavior exists; a null behavior throws here.
        val behavior = behavior!!
        // isHideable from the state decides whether the user may dismiss the sheet.
        isDismissible = screen.isHideable
        behavior.applyAppearance(
            appearance = if (screen.hasTypeSelected) {
                expandedAppearance
            } else {
                wrapContentAppearance
            }
        )

        val shouldCloseScreen = screen.closeScreen
        if (shouldCloseScreen) {
            dismiss()
        }
    }

    companion object {
        fun newInstance() = AccountDeletionFlowFragment()
    }
}
