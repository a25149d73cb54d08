package com.privovik.squireui.inputs

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.privovik.squireui.R

/**
 * Field for a one-time code: [input] takes the digits, and once it holds all of them the
 * completion listener gets the code. While processing the digits hide under a looping spinner;
 * an invalid code shows in the error colour and a valid one in the success colour.
 */
class VerificationCodeTextfield @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { Idle, Processing, Invalid, Valid, Resent }

    val input: SquireOtpView
    val loopView: ImageView

    private val errorColor = VerificationCodeTextfieldErrorColor(context, this)
    private val idleColor = VerificationCodeTextfieldIdleColor(context, this)
    private val successColor = VerificationCodeTextfieldSuccessColor(context, this)
    private val transparent = VerificationCodeTextfieldTransparent(context, this)
    private val textColor: Int
    private var completionListener: ((String) -> Unit)? = null
    private var invalidText: CharSequence? = null
    private var isRestoring = false

    init {
        LayoutInflater.from(context).inflate(R.layout.textfield_verification_code, this, true)
        input = findViewById(R.id.verificationCodeInput)!!
        loopView = findViewById(R.id.verificationCodeLoop)!!
        textColor = input.currentTextColor
        input.setHintTextColor(idleColor())
        input.addTextChangedListener(afterTextChanged = { s ->
            if (!isRestoring && s != null && s.length == input.itemCount) completionListener?.invoke(s.toString())
        })
    }

    /** A code put back with the view's saved state was reported when it was typed: it goes out once. */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        isRestoring = true
        super.dispatchRestoreInstanceState(container)
        isRestoring = false
    }

    fun setCompletionListener(listener: (String) -> Unit) {
        completionListener = listener
    }

    /** The message the field shows while its code is invalid. */
    fun setInvalidText(text: CharSequence?) {
        invalidText = text
    }

    fun setInputType(type: Int) {
        input.inputType = type
    }

    fun setState(state: State) {
        // A new code starts on an empty field.
        if (state == State.Resent) input.text?.clear()
        input.setTextColor(
            when (state) {
                State.Invalid -> errorColor()
                State.Valid -> successColor()
                State.Processing -> transparent()
                else -> textColor
            }
        )
        input.isEnabled = state != State.Processing && state != State.Valid
        input.error = if (state == State.Invalid) invalidText else null
        loopView.isVisible = state == State.Processing
        if (state == State.Processing) {
            // One loop while processing: a render in the same state keeps the running one.
            if (loopView.drawable == null) AnimatedVectorDrawableCompat.create(context, R.drawable.avd_processing)?.let {
                it.registerAnimationCallback(VerificationCodeTextfieldLoopAnimationTarget(this))
                loopView.setImageDrawable(it)
                it.start()
            }
        } else {
            // The loop target restarts the drawable at each end: it is let go before the drawable stops.
            (loopView.drawable as? AnimatedVectorDrawableCompat)?.run {
                clearAnimationCallbacks()
                stop()
            }
            loopView.setImageDrawable(null)
        }
    }
}
