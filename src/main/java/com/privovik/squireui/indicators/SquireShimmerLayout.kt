/*
 * Turns its child views into shimmering placeholder blocks while content is loading. After
 * inflation it collects the leaf views once. startPlaceholders fills each TextView with a run of
 * spaces whose length depends on the view's tag, gives it a shimmer background and shows the
 * shimmer. stopPlaceholders removes those backgrounds and hides the shimmer, but the placeholder
 * spaces stay in place until the caller sets real text. Colors and intensity come from the
 * ShimmerFrameLayout attributes, with theme colors as fallbacks. Auto start is turned off, and the
 * animation is restarted on attach if the shimmer is visible.
 */
package com.privovik.squireui.indicators

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import com.facebook.shimmer.ShimmerFrameLayout
import com.privovik.squireui.R
import com.privovik.squireui.utils.getThemeColor
import com.facebook.shimmer.Shimmer

class SquireShimmerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.shimmerStyle
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays empty until onFinishInflate, so views added later in code are never turned into
     * placeholders.
     */
    private var shimmerViews: List<View> = emptyList()
    /**
     * These strings are compared with each view's String tag to choose how that view is treated.
     */
    private val shortPlaceholderTag = context.getString(R.string.placeholder_short)
    private val mediumPlaceholderTag = context.getString(R.string.placeholder_medium)
    private val longPlaceholderTag = context.getString(R.string.placeholder_long)
    private val keepTextTag = context.getString(R.string.keep_text)
    private val ignoreTag = context.getString(R.string.ignore)


    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, com.facebook.shimmer.R.styleable.ShimmerFrameLayout, defStyleAttr, 0
        )

        val baseColor = typedArray.getColor(2, context.getThemeColor(R.attr.shimmerBaseColor))
        val baseHighlightColor = typedArray.getColor(
            12, context.getThemeColor(R.attr.shimmerHighlightColor)
        )

        // Defaults to 1f when the attribute is absent.
        val intensity = typedArray.getFloat(1, 1f)

        typedArray.recycle()

        // Base color takes the RGB of the attribute and keeps the builder's alpha
        val builder = (Shimmer.ColorHighlightBuilder().apply {
            // With auto start off, the shimmer only runs through showShimmer(true) or
            // startShimmer.
            setAutoStart(false)
            // Example: baseColor 0x80FF0000 with the builder's 0x4C000000 gives 0x4CFF0000.
            setBaseColor(baseColor)
        }.setIntensity(intensity) as Shimmer.ColorHighlightBuilder).apply {
            setHighlightColor(baseHighlightColor)
        }.build()

        setShimmer(builder)

        // The view list is still empty here, so this call only hides the shimmer and the layout
        // starts without it.
        stopPlaceholders()
    }

    private fun createPlaceholderText(): String {
        // A random length from 30 to 50 spaces, inclusive; used both for the medium tag and for
        // untagged TextViews.
        return " ".repeat((30..50).random())
    }

    /**
     * Walks the tree depth first and returns only leaf views; ViewGroups themselves are never
     * added.
     */
    private fun collectShimmerViews(parent: ViewGroup): ArrayList<View> {
        val views = ArrayList<View>()
        for (i in 0 until parent.childCount) {
            val child = parent[i]

            if (child is ViewGroup) {
                views.addAll(collectShimmerViews(child))
            } else {
                views.add(child)
            }
        }

        // The ignore tag only excludes leaf views, because a ViewGroup tagged ignore is still
        // searched for children.
        return views.filter { (it.tag as? String) != ignoreTag } as ArrayList<View>
    }

    fun stopPlaceholders() {
        shimmerViews.forEach {
            if (it is TextView) {
                it.background = null
            }
        }

        // Hidden, the shimmer is no longer drawn over the children (stopped, it still would be).
        if (isShimmerVisible) {
            hideShimmer()
        }
    }

    fun startPlaceholders() {
        // If the shimmer is already visible, the texts are left alone, so a second call does not
        // pick new lengths.
        if (!isShimmerVisible) {
            shimmerViews.forEach {
                if (it is TextView) {
                    val text = when (it.tag as? String) {
                        // For example, a short tag gives between 10 and 20 spaces.
                        shortPlaceholderTag -> " ".repeat((10..20).random())
                        mediumPlaceholderTag -> createPlaceholderText()
                        longPlaceholderTag -> " ".repeat((60..100).random())
                        // Keeps the current text and only adds the shimmer background.
                        keepTextTag -> it.text
                        else -> createPlaceholderText()
                    }

                    it.text = text
                    it.setBackgroundResource(R.drawable.bg_shimmer_view)
                }
            }
        }

        if (!isShimmerVisible) {
            // The argument starts the animation as the shimmer is shown, since auto start is off.
            showShimmer(true)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        //Start animation if it was stopped before
        if (isShimmerVisible && !isShimmerStarted) {
            startShimmer()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        shimmerViews = collectShimmerViews(this)
    }
}
