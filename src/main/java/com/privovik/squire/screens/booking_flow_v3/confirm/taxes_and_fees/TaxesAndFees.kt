package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import navigation.Router

import android.os.Parcelable

import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesArgs

import com.privovik.mvu.v2.Upd
import javax.inject.Inject

import kotlinx.parcelize.Parcelize

/**
 * Contract for the taxes and fees sheet; the state only carries the arguments it was opened with
 * and no messages or effects are defined.
 */
object TaxesAndFees {

    class Msg

    @Parcelize
    data class State(
        val taxesAndFeesArgs: TaxesAndFeesArgs
    ) : Parcelable

    class Effects

    class Deps @Inject constructor(
        val taxesAndFeesArgs: TaxesAndFeesArgs,
        router: Router
    )

    /** A restored sheet shows the args it kept. */
    fun restore(state: State): Upd<State, Msg, Deps> = Upd(state)

    /** The sheet only shows its args: no message changes it. */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = Upd(state)

}
