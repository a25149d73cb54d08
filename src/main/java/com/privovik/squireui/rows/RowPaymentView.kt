package com.privovik.squireui.rows

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The payment source of an order (its type and card ending) with a [paymentInfo] line below.
 */
class RowPaymentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val source = RowInput(context)
    val paymentInfo = TextView(context)

    init {
        orientation = VERTICAL
        addView(source)
        addView(paymentInfo)
    }

    fun setPaymentSource(paymentSource: RowPayment.PaymentSource) {
        source.setLabel(paymentSource.type.name.lowercase().replaceFirstChar { it.uppercase() })
        source.setInput(paymentSource.last4.takeIf { it.isNotEmpty() }?.let { "•••• $it" })
    }
}
