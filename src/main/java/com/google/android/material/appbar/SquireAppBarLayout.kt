/*
 * Extends the Material app bar so that, with liftOnScrollEnabled set, its lifted state follows
 * whether the first scrolling view found under its CoordinatorLayout parent can still scroll up.
 * The constructors install an animator from resources, which the overridden setter remembers, and
 * setLiftOnScroll removes and restores it through super so that memory survives.
 */
package com.google.android.material.appbar

import android.animation.AnimatorInflater
import android.animation.StateListAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.privovik.squireui.R
import androidx.core.view.NestedScrollingChild

class SquireAppBarLayout : AppBarLayout {

    /**
     * Last animator passed through the property setter; restored when lift-on-scroll is switched
     * back on.
     */
    @JvmField
    var defaultStateListAnimator: StateListAnimator? = null

    @JvmField
    var liftOnScrollEnabled: Boolean = false

    constructor(context: Context) : super(context) {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            this.context, R.animator.squire_appbar_state_list_animator
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            this.context, R.animator.squire_appbar_state_list_animator
        )

        // Index 0 of the styleable sets liftOnScrollEnabled, which stays false when the attribute
        // is absent.
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs, R.styleable.SquireAppBarLayout, 0, 0
            ).let { array ->
                liftOnScrollEnabled = array.getBoolean(0, liftOnScrollEnabled)
                array.recycle()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            this.context, R.animator.squire_appbar_state_list_animator
        )
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs, R.styleable.SquireAppBarLayout, 0, 0
            ).let { array ->
                liftOnScrollEnabled = array.getBoolean(0, liftOnScrollEnabled)
                array.recycle()
            }
        }
    }

    override fun setLiftedState(lifted: Boolean): Boolean =
        if (liftOnScrollEnabled) {
            // Null (no CoordinatorLayout parent or no scrolling view) falls back to the caller's
            // value; otherwise a list scrolled off its top gives true even if false was requested.
            val canScrollVertically = canChildScrollUp()
            super.setLiftedState(canScrollVertically ?: lifted)
        } else {
            super.setLiftedState(lifted)
        }

    fun canChildScrollUp(): Boolean? {
        val parent = parent as? CoordinatorLayout ?: return null
        val scrollingChild = findScrollingChild(this, parent) ?: return null
        return scrollingChild.canScrollVertically(-1)
    }

    override fun setLiftOnScroll(liftOnScroll: Boolean) {
        if (!liftOnScrollEnabled) {
            super.setLiftOnScroll(liftOnScroll)
            return
        }

        if (isLiftOnScroll == liftOnScroll) return
        if (liftOnScroll) {
            // Using super keeps defaultStateListAnimator intact; the lifted state is then synced
            // with the current scroll position.
            super.setStateListAnimator(defaultStateListAnimator)
            super.setLiftOnScroll(true)

            if (liftOnScrollEnabled) {
                val canScrollVertically = canChildScrollUp()
                super.setLiftedState(canScrollVertically ?: isLifted)
            }

        } else {
            // Without an animator nothing drives elevation, so it is zeroed at the end.
            super.setStateListAnimator(null)
            super.setLiftedState(false)
            super.setLiftOnScroll(false)
            elevation = 0f
        }
    }


    override fun setStateListAnimator(stateListAnimator: StateListAnimator?) {
        super.setStateListAnimator(stateListAnimator)
        // The animators the constructors load are remembered here too; setLiftOnScroll bypasses
        // this through super.
        defaultStateListAnimator = stateListAnimator
    }


    companion object {

        // Searches the view tree for a scrolling view, at most five levels deep.
        fun findScrollingChild(
            parent: SquireAppBarLayout,
            view: View?,
            depth: Int = 0
        ): View? {
            if (view is NestedScrollingChild) {
                return view
            }

            // A NestedScrollingChild at depth 6 is still returned, but deeper views are not
            // searched.
            if (depth > 5 || view !is ViewGroup) {
                return null
            }

            // Visible, nested-scrolling-enabled NestedScrollingChild direct children win first;
            // otherwise each child is searched depth first, where a NestedScrollingChild is
            // returned without those checks, stopping lazily at the first hit.
            return view.children
                .filter { it.isVisible }
                .filter { it is NestedScrollingChild }
                .filter { it.isNestedScrollingEnabled }
                .firstOrNull()
                ?: view.children
                    .mapNotNull { childView ->
                        findScrollingChild(parent, childView, depth + 1)
                    }
                    .firstOrNull()
        }
    }
}
