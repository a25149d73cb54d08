/*
 * Hosts the booking flow. Child screens are pushed into the booking container by
 * BookingFlowContainerNavigator, which createNavigator returns, while overlays go through a second
 * navigator bound to the overlay container and BookingOverlay. getModules builds the child
 * dependency scope from the base modules, BookingFlowModule and the overlay navigator's module, so
 * child screens reach this fragment's view model through that scope. Each BookingFlow.State goes
 * to render, which moves the toolbar motion layout and, once per map event, dispatches
 * ExpandBookingMap back into the loop. The back buttons leave the whole flow through the parent
 * router.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyTopPaddingInsets
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.NestedFragmentsHost
import com.privovik.common.presentation.fragments.attachToFragment
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.fragments.flow.fragmentSquireNavigator
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingFlowBinding
import com.privovik.squire.screens.auth_flow.flow.FlowFragmentCallback
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCartBottomSheetFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.utils.bindText
import navigation.Navigator
import navigation.Router
import javax.inject.Inject
import logging.BookingLogger
import toothpick.config.Module

class BookingFlowFragment : FlowContainerFragment<BookingFlow.State, BookingFlow.Msg, BookingFlow.Deps>(
    layoutRes = R.layout.fragment_booking_flow
), NestedFragmentsHost {

    /**
     * Runs at construction, before any lifecycle callback.
     */
    init {
        attachToFragment(this)
    }

    @Inject
    lateinit var configProvider: ConfigProvider

    /**
     * The FlowNavigation-qualified router belongs to the parent flow, so exiting through it closes
     * this whole fragment, not one inner screen.
     */
    @FlowNavigation
    @Inject
    lateinit var parentRouter: Router

    private val binding by viewBindingFragment(FragmentBookingFlowBinding::bind)

    /**
     * The view model is keyed to this fragment through ViewModelProvider, so the same instance
     * comes back across configuration changes. LazyThreadSafetyMode.NONE takes no lock, so the
     * first access must happen on a single thread. FragmentViewModelProvider hands out this same
     * instance for every listener binding.
     */
    override val viewModel: BookingFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingFlowViewModel::class.java]
    }

    /**
     * Read from the arguments bundle that newInstance fills. BookingFlowModule binds it as an
     * instance, so it must be set before getModules runs.
     */
    internal val bookingFlowArgs by FragmentArgumentDelegate<BookingFlowArgs>()

    override fun fragmentAnimation(): FragmentAnimation = FragmentAnimation.Modal

    /**
     * One shared instance: createNavigator returns it, and render checks its back stack.
     */
    private val containerNavigator by lazy {
        BookingFlowContainerNavigator(this)
    }

    private val overlayFlowNavigator by fragmentSquireNavigator(this, {
        SquireAppNavigator(
            this,
            fragmentContainerId = R.id.overlayContainerView
        )
    }, BookingOverlay::class.java)

    /**
     * Hosts the cart bottom sheet as a nested fragment inside cartContainer, not in either
     * navigator container.
     */
    override fun getNestedFragments(): Map<Class<out Fragment>, ViewGroup> =
        mapOf(
            BookingCartBottomSheetFragment::class.java to binding.cartContainer
        )

    override fun applyInsets() {
        binding.toolbarLayout.root.applyTopPaddingInsets()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener is in place for child fragments attached later
        // in this fragment's life.
        childFragmentManager.addFragmentOnAttachListener(FlowFragmentCallback(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The enter transition is postponed only on a fresh start, when no screen sits in the
        // booking container yet. After a restore the container already holds a fragment, so the
        // transition is not held back.
        if (childFragmentManager.findFragmentById(R.id.bookingFlowFragment) == null) {
            postponeEnterTransition()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both the icon and the text button exit the flow through the parent router instead of
        // popping the inner back stack.
        binding.toolbarLayout.bookingToolbar.btnBackIcon.setOnClickListener {
            parentRouter.exit()
        }
        binding.toolbarLayout.bookingToolbar.btnBack.setOnClickListener {
            parentRouter.exit()
        }
    }

    override fun getModules(): Array<Module> {
        // The module order is base modules, then flow bindings, then overlay navigator bindings.
        // The !! requires the overlay navigator to be available whenever getModules is called.
        return super.getModules() + BookingFlowModule(this) + overlayFlowNavigator!!.getModule()
    }

    override fun render(state: BookingFlow.State) {
        // The toolbar lifts on scroll only while its title is shown.
        binding.toolbarLayout.root.setLiftOnScroll(state.toolbar.isTitleVisible)
        binding.toolbarLayout.bookingToolbar.apply {
            tvToolbarTitle.bindText(state.toolbar.title)
            backButtonGroup.isVisible = state.toolbar.hasBackButton
            // Collapsed while nothing has been pushed to the booking container yet
            @IdRes val motionState = when {
                // An empty back stack always gives the collapsed state, whatever the color mode. A
                // non-empty stack with Normal gives normalToolbarState, and any other mode gives
                // cartWhiteToolbarState.
                containerNavigator.backStack.isEmpty() -> R.id.collapsedToolbarState
                state.toolbar.titleColorMode == BookingFlow.Toolbar.TitleColorMode.Normal -> R.id.normalToolbarState
                else -> R.id.cartWhiteToolbarState
            }
            // Skipping the transition when the layout is already in the target state keeps
            // repeated renders of the same state from restarting the animation.
            if (root.currentState != motionState) {
                root.apply {
                    try {
                        // Finish any running transition before moving to the new state
                        if (progress != 0f && progress != 1f) progress = 1f
                        transitionToState(motionState)
                    } catch (e: Exception) {
                        BookingLogger.e(e)
                    }
                }
            }
        }
        // The map data acts as a one-time event: getContentIfNotHandled yields the map id only the
        // first time, so rendering the same state again does not dispatch ExpandBookingMap twice.
        // The message carries the locationMap view along with the id.
        state.bookingMapData?.let { bookingMapData ->
            bookingMapData.getContentIfNotHandled()?.let { mapId ->
                val arg = BookingFlow.Msg.ExpandBookingMap(mapId, binding.locationMap)
                dispatch(arg)
            }
        }
    }

    override val isTouchInterceptEnabled = false

    /**
     * Returning the lazily created containerNavigator ties the toolbar's back-stack check in
     * render to the navigator that actually pushes screens.
     */
    override fun createNavigator(): Navigator {
        return containerNavigator
    }

    companion object {
        /** The args go into the bundle under the name [bookingFlowArgs] reads. */
        fun newInstance(args: BookingFlowArgs) = BookingFlowFragment().apply {
            arguments = Bundle().apply { putParcelable("bookingFlowArgs", args) }
        }
    }

}
