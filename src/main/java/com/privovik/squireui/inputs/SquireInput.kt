/*
 * Base class for form inputs: a vertical panel with a title, an input area, a title hint and an
 * error line, set up from styled attributes and drawn by one of two Appearance strategies.
 * Subclasses supply the focusable view and the value, and put their own content into
 * inputContainer. Focus changes and setError drive the state property, whose setter updates the
 * error text, the panel's selected flag and the appearance. The focus listener is attached in
 * onFinishInflate, after subclass construction has finished.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireBinding
import com.privovik.squireui.inputs.appearance.OutlineInputAppearance
import com.privovik.squireui.inputs.appearance.UnderlineInputAppearance
import com.privovik.squireui.utils.setTextOrHide

abstract class SquireInput<T>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squireInputStyle
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Strategy that draws the input panel; initialize runs once from onFinishInflate, and the
     * other methods are called by the state setter.
     */
    interface Appearance {
        fun initialize()

        fun showIdle()

        fun showError(errorColor: Int)

        fun showFocused(focusedColor: Int)
    }

    sealed class State {
        data object Focused : State()
        data object Idle : State()
        data class Error(val message: String) : State()
    }

    fun interface OnInputFocusChangeListener {
        fun onInputFocusChanged(input: SquireInput<*>, hasFocus: Boolean)
    }

    private val binding = InputSquireBinding.inflate(LayoutInflater.from(context), this)

    private val hint: String?
    val inputContainer: FrameLayout = binding.inputContainer
    protected val inputBinding: InputSquireBinding get() = binding

    @ColorInt
    val errorColor: Int
    private val appearance: Appearance

    @ColorInt
    val focusedColor: Int

    @ColorInt
    val textHintColor: Int
    val cornerRadius: Float

    var lastValueChangeTime: Long = 0L
    var onInputFocusChangeListener: OnInputFocusChangeListener? = null

    /**
     * Equal values return early, so setting the same state, or an Error with the same message,
     * does not redraw; Focused goes through the open showFocusedState so subclasses can add
     * behaviour.
     */
    var state: State = State.Idle
        set(value) {
            if (field == value) return
            field = value
            appearance.run {
                if (value is State.Error) {
                    binding.inputPanel.isSelected = true
                    binding.error.setTextOrHide(value.message)
                    showError(errorColor)
                } else if (value is State.Focused) {
                    showFocusedState()
                } else {
                    binding.error.setTextOrHide(null as CharSequence?)
                    binding.inputPanel.isSelected = false
                    showIdle()
                }
            }
        }

    open val hasInputFocus: Boolean get() = focusableView?.hasFocus() ?: false

    abstract val focusableView: View?
    abstract val inputValue: T?

    init {
        orientation = VERTICAL

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SquireInput,
            defStyleAttr,
            0
        )
        hint = typedArray.getString(1)
        errorColor = typedArray.getColor(3, Color.RED)
        focusedColor = typedArray.getColor(4, Color.BLACK)
        textHintColor = typedArray.getColor(0, Color.BLACK)
        // Defaults to 4dp converted to pixels, e.g. 8px on a screen with density 2.
        cornerRadius = typedArray.getDimension(
            2,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                resources.displayMetrics
            )
        )

        val type = typedArray.getInt(5, 0)

        // Type 0 gives the underline look; any other value gives the outline look, which also
        // takes the corner radius.
        appearance = when (type) {
            0 -> UnderlineInputAppearance(binding.inputPanel)
            else -> OutlineInputAppearance(binding.inputPanel, cornerRadius)
        }

        binding.title.setTextOrHide(typedArray.getString(9))

        binding.title.setTextColor(textHintColor)

        binding.bottomTextContainer.isVisible =
            typedArray.getBoolean(8, true)
        binding.error.isVisible =
            typedArray.getBoolean(7, true)

        binding.error.setTextColor(errorColor)
        binding.inputPanel.clipToOutline = true

        setInputBackground(typedArray.getDrawable(6))
        typedArray.recycle()
    }

    open fun setHint(hintText: String?) {}
    open fun setHint(hintText: Text?) {
        setHint(hintText?.toString(context))
    }

    fun setTitle(title: String?) {
        binding.title.setTextOrHide(title)
    }

    fun setTitleHint(titleHint: String?) {
        binding.titleHint.setTextOrHide(titleHint)
        // The visibility is then set from the text actually shown, INVISIBLE rather than GONE when
        // empty, so the row keeps its height.
        val hasText = !binding.titleHint.text.isNullOrEmpty()
        binding.titleHint.visibility = if (hasText) View.VISIBLE else View.INVISIBLE
    }

    fun setInputBackground(background: Drawable?) {
        binding.inputPanel.background = background
    }

    open fun showFocusedState() {
        binding.inputPanel.isSelected = true
        binding.error.setTextOrHide(null as CharSequence?)
        appearance.showFocused(focusedColor)
    }

    /**
     * A null text clears the error to Focused or Idle depending on current focus, e.g. null while
     * the field has focus yields Focused.
     */
    open fun setError(errorText: String?) {
        state = if (errorText != null) {
            State.Error(errorText)
        } else if (hasInputFocus) {
            State.Focused
        } else State.Idle
    }

    /**
     * No-op when the value equals the current one; otherwise a call inside the window is dropped,
     * not deferred, e.g. a change stamped 100 ms ago blocks it. This method only reads
     * lastValueChangeTime and never writes it.
     */
    fun setInputValue(value: T?) {
        val shouldUpdate = inputValue != value
        if (!shouldUpdate) return
        val now = System.currentTimeMillis()
        // Skip updates that arrive within 300 ms of the last value change
        if (now - lastValueChangeTime < 300) return
        setInputValueInternal(value)
    }

    open fun setInputValueInternal(value: T?) {}

    open fun requestInputFocus() {
        focusableView?.requestFocus()
    }

    /**
     * focusableView is read here rather than in init because subclass properties such as their
     * bindings are not yet initialized while the base init runs. Focus changes switch between
     * Focused and Idle but never clear an Error; only setError or a direct state assignment does.
     */
    final override fun onFinishInflate() {
        super.onFinishInflate()

        // Routes the styled hint through the Text overload, which subclasses override.
        setHint(if (hint != null) Text.PlainText(hint) else null)

        appearance.initialize()

        val child = focusableView

        child?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (state !is State.Error) {
                state = if (hasFocus) State.Focused else State.Idle
            }
            onInputFocusChangeListener?.onInputFocusChanged(this, hasFocus)
        }
    }

    companion object {
        const val DEFAULT_STATE_FLAG = 0
    }
}
