/*
 * Runs as a two-argument suspend lambda: invoke builds a fresh instance through create and then
 * calls invokeSuspend, whose label field records progress across the one suspension point. Label 0
 * waits on repository.b; on resume with label 1 it wraps result in an
 * AddressElementActivityContract.Result extra, sets the activity result with the code from
 * result.b(), and finishes the activity.
 */
package app.ui.compose

import android.content.Intent
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult

/**
 * Waits for [repository] to finish, then hands [result] back to the caller of [activity] and closes it.
 */
class ResultSetterCoroutine(
    @JvmField val repository: ye.p_2,
    @JvmField val activity: AddressElementActivity,
    @JvmField val result: AddressLauncherResult,
    continuation: Df.e_2?,
) : Ff.j_2(2, continuation), Nf.m_2 {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, continuation: Df.e_2?): Df.e_2 {
        return ResultSetterCoroutine(repository, activity, result, continuation)
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(scope, continuation as Df.e_2) as ResultSetterCoroutine).invokeSuspend(zf.M_2.a)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = Ef.a_2.COROUTINE_SUSPENDED
        val state = label
        if (state != 0) {
            if (state != 1) {
                // Any label other than 0 or 1 means the coroutine was resumed without being
                // started, so it fails.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            qb.g_2.o(value)
        } else {
            qb.g_2.o(value)
            label = 1
            // If b completes without suspending, control falls through and the activity result is
            // set in this same call.
            if (repository.b(this) == suspended) {
                return suspended
            }
        }
        val pairs = arrayOfNulls<zf.n_2>(1)
        val resultCode = result.b()
        val intent = Intent()
        val contractResult = AddressElementActivityContract.Result(result)
        pairs[0] = zf.n_2(
            "com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract.extra_result",
            contractResult,
        )
        // The result has to be set before finish is called, so the caller of the activity receives
        // the code and the extra.
        activity.setResult(resultCode, intent.putExtras(Da.n_2.p(pairs)))
        activity.finish()
        return zf.M_2.a
    }
}
