package selmenix.events

import androidx.activity.result.ActivityResult
import app.paymentsheet.ui2.CardDetails
import app.paymentsheet.ui2.ErrorEvent
import cardinput.CardInput
import com.stripe.android.paymentsheet.model.PaymentSelection
import customerinfo.CustomerInfo2
import forms.TextEvent
import paymentoptions.PaymentOptionInfo

/**
 * Wraps an incoming value into the event selected by [kind] and passes it on to [callback].
 */
class EventMapper(
    val kind: Int,
    val callback: (Any?) -> Any?
) : (Any?) -> Any? {
    /**
     * The value returned by callback is dropped, so invoke returns Unit whenever it completes; a
     * failed cast in any branch throws before callback is called.
     */
    override fun invoke(result: Any?): Any? {
        // kind is fixed at construction, so one instance always maps input the same way; any value
        // other than 0 to 6, such as 7 or -1, falls through to the else branch.
        when (kind) {
            0 -> {
                // A nullable cast, so a null result is still passed on.
                val selection = result as PaymentSelection?
                callback(com.stripe.android.selmenix.a_2.g_2(selection))
            }
            1 -> {
                // A non-null cast: a null result throws here.
                val cardInput = result as CardInput
                callback(com.stripe.android.selmenix.a_2.h_2(cardInput))
            }
            2 -> {
                val paymentOptionInfo = result as PaymentOptionInfo
                callback(com.stripe.android.selmenix.a_2.a_3(paymentOptionInfo))
            }
            3 -> {
                val customerInfo = result as CustomerInfo2?
                callback(com.stripe.android.selmenix.a_2.e_2(customerInfo))
            }
            4 -> {
                // Kind 4 forwards the string as it is, while kind 5 wraps it in TextEvent.
                val text = result as String
                callback(text)
            }
            5 -> {
                val text = result as String
                callback(TextEvent(text))
            }
            6 -> {
                val cardDetails = result as CardDetails
                callback(ErrorEvent(cardDetails))
            }
            else -> {
                // The input must be an ActivityResult, or the cast throws.
                val activityResult = result as ActivityResult
                // Only forward results that carry an intent
                activityResult.data?.let { callback(it) }
            }
        }
        return Unit
    }
}
