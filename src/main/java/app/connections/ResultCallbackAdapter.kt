/*
 * Adapts a Kotlin function to FinancialConnectionsSheetResultCallback and forwards each result
 * unchanged. Through FunctionAdapter, equality and hash code follow the wrapped function, so two
 * adapters around the same function compare equal.
 */
package app.connections

import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import kotlin.jvm.internal.FunctionAdapter

internal class ResultCallbackAdapter(private val function: (FinancialConnectionsSheetResult) -> Unit) :
    FinancialConnectionsSheetResultCallback,
    FunctionAdapter {

    override fun onFinancialConnectionsSheetResult(result: FinancialConnectionsSheetResult) {
        function.invoke(result)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is both a result callback and a FunctionAdapter is compared by its
        // delegate, not only instances of this class.
        return if (other is FinancialConnectionsSheetResultCallback && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
