/*
 * Adds an 80 dp square action button at the bottom centre of a fragment's container, for several
 * parent types. createView builds the button, picks layout params by the container's class and
 * sets a bottom margin. The button starts invisible with a vertical offset and fades out while the
 * soft keyboard is visible. Clicks run the caller's action, and destroyView only drops the stored
 * reference.
 */
package com.privovik.common.presentation.fragments.delegates

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.applyInsetsWithConfig
import com.privovik.common.presentation.R
import com.privovik.squireui.buttons.SquareButton

internal class FragmentFabDelegate(
    fragment : Fragment,
    rootProvider: () -> View,
    val action : () -> Unit,
    val iconType: SquareButton.IconType,
) : FragmentUiDelegate<FragmentFabDelegate>(
    fragment = fragment,
    rootProvider = rootProvider,
) {

    /**
     * Width and height in dp. Each branch converts it to pixels: for example, 80 dp at a density
     * of 2.0 gives 160 px, truncated by toInt().
     */
    private val fabSize = 80

    private var button: SquareButton? = null

    override fun createView(container: ViewGroup): View {
        val button = SquareButton(container.context)
        this.button = button
        button.iconType = iconType

        // FragmentContainerView extends FrameLayout, so this check must come first in the when;
        // otherwise the FrameLayout branch would match it and skip the tag.
        val isRvExtension = container is FragmentContainerView;

        val layoutParams: ViewGroup.MarginLayoutParams = when {
            isRvExtension -> {
                // tag the FAB with its owning fragment when attached to a FragmentContainerView
                this.button?.setTag(R.id.fab_parent_fragment_id, fragment)

                FrameLayout.LayoutParams(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        fabSize.toFloat(),
                        container.resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        fabSize.toFloat(),
                        container.resources.displayMetrics
                    ).toInt(),
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                )
            }
            // CoordinatorLayout takes gravity as a field, not as a constructor argument.
            container is CoordinatorLayout -> CoordinatorLayout.LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fabSize.toFloat(),
                    container.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fabSize.toFloat(),
                    container.resources.displayMetrics
                ).toInt(),
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            container is FrameLayout -> FrameLayout.LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fabSize.toFloat(),
                    container.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fabSize.toFloat(),
                    container.resources.displayMetrics
                ).toInt(),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            )
            // For ConstraintLayout, the centring and bottom placement come from constraints to the
            // parent's start, end and bottom instead of gravity.
            container is ConstraintLayout -> ConstraintLayout.LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fabSize.toFloat(),
                    container.resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    fabSize.toFloat(),
                    container.resources.displayMetrics
                ).toInt(),
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            else -> throw IllegalArgumentException("Can't attach $button to $container")
        }

        // Set after the branch so that every accepted container gets the same bottom margin.
        layoutParams.bottomMargin = fragment.resources.getDimensionPixelSize(R.dimen.fab_margin)

        button.layoutParams = layoutParams

        button.setOnClickListener { action.invoke() }

        // Unlike GONE, INVISIBLE keeps the button in the layout while hiding it until other code
        // reveals it.
        button.visibility = View.INVISIBLE

        // button.dpOffset is read as dp and converted to pixels for the starting vertical shift.
        button.translationY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, button.dpOffset, button.resources.displayMetrics)

        button.applyInsetsWithConfig(
            InsetsConfig(
                bottomConfig = BottomInsetConfig.DEFAULT,
            )
        ) {
            // Runs on each insets change: while the IME is visible the button fades to alpha 0,
            // and otherwise back to 1. Its visibility is not changed here.
            val shouldHide = it.isVisible(WindowInsetsCompat.Type.ime())
            button.animate().alpha(if (shouldHide) 0F else 1F).start()
        }

        return button
    }

    override fun destroyView() {
        // This method does not remove the view from its container.
        button = null
    }
}
