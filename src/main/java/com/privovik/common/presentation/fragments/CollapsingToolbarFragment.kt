/*
 * Builds a screen on a shared coordinator layout, inflating the subclass's header layout into an
 * app bar and its content layout into a frame; the header layout must contain a Toolbar with id
 * toolbar. onCreateView creates and stores the views, and onViewCreated then uses them for several
 * setup steps: the appearance's toolbar setup, status-bar insets, the system back callback, the
 * app bar offset listener and the collapsed-title width. Colours, transition and animation come
 * from the delegated FragmentAppearance.
 */
package com.privovik.common.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat.Type
import androidx.core.view.children
import androidx.core.view.doOnNextLayout
import androidx.core.view.updatePadding
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.privovik.common.presentation.R
import com.privovik.common.insets.requestApplyInsetsWhenAttached
import androidx.activity.addCallback
import com.privovik.common.lazySet
import com.privovik.common.lifecycleVarForFragment
import com.privovik.common.presentation.fragments.appearance.FragmentAppearance
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.indicators.ProcessingIndicator
import com.privovik.squireui.layouts.CollapsingToolbarLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.SquireAppBarLayout

abstract class CollapsingToolbarFragment<State, Msg, Deps>(
    @LayoutRes private val contentLayoutRes: Int,
    @LayoutRes private val headerLayoutRes: Int,
    private val appearance: FragmentAppearance
) : EffektCompositeFragment<State, Msg, Deps>(), FragmentAppearance by appearance {

    private var state: List<State> = listOf()

    /**
     * The view properties start as null and are filled in by onCreateView, so setupInsets and the
     * title-fitting code can run only after it.
     */
    protected var viewBinding: CollapsingToolbarFragmentView? by lifecycleVarForFragment(this, true, {}) { null }

    private var toolbar: Toolbar? by lifecycleVarForFragment(this, true, {}) { null }
    private var content: View? by lifecycleVarForFragment(this, true, {}) { null }
    protected var header: View? by lifecycleVarForFragment(this, true, {}) { null }

    /**
     * The block rebuilds the toolbar menu from the given list and does nothing while toolbar is
     * null: each entry becomes an always-shown action that runs its item's action when clicked,
     * and Progress shows a loading ProcessingIndicator in place of an icon or title.
     */
    private var menuItems: List<MenuItem> by lazySet(listOf()) { list ->
        toolbar?.run {
            // Clearing first makes the menu match the list exactly instead of growing with every
            // assignment.
            menu.clear()

            list.forEach { menuItem ->
                menu.add(null).also { menu ->
                    when (menuItem) {
                        is MenuItem.Icon -> menu.icon = menuItem.icon.toDrawable(requireContext())
                        is MenuItem.Title -> menu.title = menuItem.title.resolve(requireContext())
                        is MenuItem.Progress -> menu.actionView =
                            layoutInflater.inflate(R.layout.proceessing_indicator, null, false)
                                .let { it as ProcessingIndicator }
                                .apply {
                                    isLoading = true
                                }
                    }

                    // Keeping every item out of the overflow puts them all in the ActionMenuView,
                    // whose left edge then bounds the title.
                    menu.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
                    menu.setOnMenuItemClickListener(MenuItemClickListener(menuItem))
                }
            }

            // Fit the collapsed title between the navigation button and the menu
            viewBinding!!.root.doOnNextLayout { view ->
                val leftIcon = toolbar?.children?.firstOrNull { it is ImageButton }
                // Example: with a root from 0 to 1080, a navigation button whose right edge is at
                // 168 and a menu starting at 900, the title may use 732 px; if either view is
                // absent, the root's edge is used instead.
                val rightIcon = toolbar?.children?.firstOrNull { it is ActionMenuView }
                (header as? CollapsingToolbarLayout)?.collapsedTitleMaxWidth =
                    (rightIcon?.left ?: view.right) - (leftIcon?.right ?: view.left)
            }
        }
    }

    final override val transition: FragmentTransition = appearance.transition
    final override val animation: FragmentAnimation = appearance.animation
    val transitionNames: Map<View, String> get() = mapOf()

    /**
     * The delegate's extension is called inside with(appearance), so the appearance alone decides
     * how the toolbar is set up.
     */
    final override fun CollapsingToolbarFragment<*, *, *>.setupToolbar() {
        with(appearance) { setupToolbar() }
    }

    /** What the toolbar's navigation button and the system back do. */
    abstract override val backButtonCallback: () -> Unit

    /**
     * Gives callers the same action as the navigation button and the system back.
     */
    fun onBackPressed() = backButtonCallback()

    /**
     * Example: with an initial top padding of 0, a 63 px status bar and a 147 px toolbar, the
     * header gets a top padding of 63 and a minimum height of 210, so the collapsed bar keeps the
     * toolbar below the status bar.
     */
    open fun setupInsets() {
        header!!.requestApplyInsetsWhenAttached { header, initialPadding, insets ->
            val statusBarHeight = insets.getInsets(
                Type.statusBars()
            ).top

            header.updatePadding(
                top = initialPadding.top + statusBarHeight
            )
            if (header is CollapsingToolbarLayout) {
                header.minimumHeight = toolbar!!.height + statusBarHeight
            }
        }
    }

    /**
     * Requires a non-null container and throws otherwise; the layout's root must be a
     * CoordinatorLayout because of the cast below.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_collapsing_toolbar, container!!, false).apply {
        val contentContainer = findViewById<FrameLayout>(R.id.content)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.content))
        val headerContainer = findViewById<SquireAppBarLayout>(R.id.header)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.header))
        val viewBinding = CollapsingToolbarFragmentView(
            root = this as CoordinatorLayout,
            header = headerContainer,
            content = contentContainer,
        ).also { viewBinding = it }

        // Each child is inflated without attaching, so it gets layout params from its parent, and
        // is then added explicitly.
        var temp = inflater.inflate(contentLayoutRes, viewBinding.content, false)
        content = temp
        temp = inflater.inflate(headerLayoutRes, viewBinding.header, false)
        header = temp

        viewBinding.header.addView(header)
        viewBinding.content.addView(content)

        // A header without that toolbar fails here with IllegalArgumentException, before the setup
        // that needs the toolbar can run.
        temp = header
            ?.let { it.findViewById<Toolbar>(R.id.toolbar) }
            ?: throw IllegalArgumentException("Header must has ${Toolbar::class.java.name} child with id=R.id.toolbar")
        toolbar = temp

        viewBinding.header.setBackgroundColor(backgroundColor.resolve(requireContext()))
        viewBinding.content.setBackgroundColor(accentColor.resolve(requireContext()))

        // Making the root clickable lets it take taps that would otherwise reach views behind this
        // fragment.
        isClickable = true
        isFocusable = true
    }

    /**
     * Resets the menu list and state after the base class has run its view teardown.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        menuItems = listOf()
        state = listOf()
    }

    /**
     * The setup steps run after super and rely on the views made in onCreateView; the back
     * callback is tied to viewLifecycleOwner, so it is removed with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupInsets()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { backButtonCallback() }
        state = listOf()

        viewBinding?.header?.addOnOffsetChangedListener(OffsetChangedListener(this))

        // Fit the collapsed title between the navigation button and the menu
        viewBinding!!.root.doOnNextLayout { view ->
            val leftIcon = toolbar?.children?.firstOrNull { it is ImageButton }
            val rightIcon = toolbar?.children?.firstOrNull { it is ActionMenuView }
            (header as? CollapsingToolbarLayout)?.collapsedTitleMaxWidth =
                (rightIcon?.left ?: view.right) - (leftIcon?.right ?: view.left)
        }
    }

    /**
     * Holds the root, the app bar and the content frame from fragment_collapsing_toolbar.
     */
    class CollapsingToolbarFragmentView(
        val root: ViewGroup,
        val header: AppBarLayout,
        val content: ViewGroup
    )

    /**
     * Title and Icon pair a label with their click action, while Progress only shows an indicator
     * and its action does nothing.
     */
    sealed class MenuItem {
        abstract val action: () -> Unit

        data class Title(val title: Text, override val action: () -> Unit) : MenuItem()

        data class Icon(val icon: Image, override val action: () -> Unit) : MenuItem()

        data object Progress : MenuItem() {
            override val action: () -> Unit = {}
        }
    }
}
