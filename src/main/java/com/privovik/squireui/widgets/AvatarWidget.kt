/*
 * Shows an avatar as a rounded, centre-cropped image loaded by Glide, stacked over a text view
 * that shows initials on a stamp background. The initials view is added first, so the image draws
 * over it once it has loaded. Text appearance and colour come from theme attributes at
 * construction. When no appearance is set, the first measure pass picks a small or normal bold
 * style from the image width. Callers set the image with setAvatar and the text with setInitials
 * or setInitialsFromText.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privovik.squireui.R
import com.privovik.squireui.utils.dpToPx
import com.google.android.material.textview.MaterialTextView

open class AvatarWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private val initialsView = MaterialTextView(context).apply {
        gravity = Gravity.CENTER
        background = AppCompatResources.getDrawable(context, R.drawable.squ_ic_stamp)
    }

    private val avatarImage = AppCompatImageView(context)

    /**
     * Zero means unset. The setters skip a value equal to the stored one, so an attribute left at
     * 0 never reaches the text view.
     */
    private var initialsTextAppearance = 0
    private var initialsTextColor = 0

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.AvatarWidget, 0, 0).apply {
            setInitialsTextAppearance(getResourceId(R.styleable.AvatarWidget_initialsTextAppearance, 0))
            setInitialsTextColor(getColor(R.styleable.AvatarWidget_initialsTextColor, 0))
            recycle()
        }

        addView(initialsView)
        addView(avatarImage)
    }

    private fun setInitialsTextAppearance(initialsTextAppearance: Int) {
        if (this.initialsTextAppearance != initialsTextAppearance) {
            this.initialsTextAppearance = initialsTextAppearance
            initialsView.setTextAppearance(initialsTextAppearance)
        }
    }

    private fun setInitialsTextColor(initialsTextColor: Int) {
        if (this.initialsTextColor != initialsTextColor) {
            this.initialsTextColor = initialsTextColor
            initialsView.setTextColor(initialsTextColor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Once a style is stored the field is non-zero, so the style is chosen on the first
        // measure and not again when the size changes. For example, an image measured narrower
        // than 50dp in pixels gets the small bold style.
        if (initialsTextAppearance == 0) {
            val textAppearance = if (avatarImage.measuredWidth < resources.dpToPx(50)) {
                R.style.SquireTextSmallBold
            } else {
                R.style.SquireTextNormalBold
            }
            setInitialsTextAppearance(textAppearance)
        }
    }

    fun setAvatar(url: String?) {
        Glide.with(this)
                .load(url)
            .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.squ_margin_base_four)))
            .into(avatarImage)
    }

    fun setInitials(initials: String?) {
        initialsView.text = initials
    }

    /**
     * Takes the first letters of the first two space-separated words: "Ada Lovelace King" gives
     * "AL", "Ada" gives "A", and null, empty or all-space text gives "?".
     */
    fun setInitialsFromText(text: String?) {
        val components = text?.split(" ")
        val firstname = components?.getOrNull(0)
        val lastname = components?.getOrNull(1)

        val initials = "${firstname?.firstOrNull() ?: ""}" +
                "${lastname?.firstOrNull() ?: ""}"

        initialsView.text = initials.ifEmpty { "?" }
    }
}
