package com.privovik.squire.screens.auth_flow.sign_in

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.privovik.squire.R
import com.privovik.squireui.indicators.ProcessingIndicator

/**
 * The signed-out sign-in field: the username, email or phone typed in [editText], a button that
 * accepts it and an indicator shown while the code is requested. Its views are its children in the
 * layout.
 */
class SignedOutInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val editText: EditText get() = findViewById<EditText>(R.id.emailInput)!!
    val acceptButton: ImageView get() = findViewById<ImageView>(R.id.acceptButton)!!
    val loadingIndicator: ProcessingIndicator get() = findViewById<ProcessingIndicator>(R.id.loadingIndicator)!!

    var showAcceptButton: Boolean
        get() = acceptButton.isVisible
        set(value) {
            acceptButton.isVisible = value
        }

    fun addTextListener(listener: (CharSequence?) -> Unit) {
        editText.doAfterTextChanged { listener(it) }
    }

    /** An empty message marks the field without words; null clears it. */
    fun setError(message: String?) {
        editText.error = message
    }

    fun setInputEnabled(isEnabled: Boolean) {
        editText.isEnabled = isEnabled
    }
}
