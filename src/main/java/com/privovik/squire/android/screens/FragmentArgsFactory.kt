/*
 * Builds a screen from one untyped argument, with the integer kind choosing both the target
 * fragment and the type that arg is cast to. Caller and factory must agree on that pairing. If arg
 * has the wrong type for its kind, the cast throws ClassCastException when create runs, not when
 * the factory is constructed. The ctx parameter is ignored on every branch.
 */
package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import android.content.Intent
import com.privovik.common.utils.OptionalArgs
import com.privovik.features.permissions.Permission
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfoFragment
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlockFragment
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.data.BookingChooseBarberUnlockArgs
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.data.BookingChooseTimeSelectionArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlowFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfoFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethodFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.data.EditPaymentMethodArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureFragment
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureArgs
import com.privovik.squire.screens.permissions.FlagshipPermissionsFragment

class FragmentArgsFactory(
    val arg: Any,
    val kind: Int,
) : FragmentScreenFactory {
    // kind selects the screen that is built from arg
    override fun create(ctx: Any): Any =
        when (kind) {
            // Kind 0 builds nothing new: it returns arg itself, so the caller must already have
            // passed a ready Intent.
            0 -> arg as Intent
            // The array cast is checked at runtime, so a List or a differently typed array fails
            // here. It is copied into a List because newInstance takes one.
            1 -> FlagshipPermissionsFragment.newInstance((arg as Array<Permission>).toList())
            2 -> BookingChooseBarberInstagramInfoFragment.newInstance(arg as BookingChooseBarberInstagramInfoArgs)
            3 -> BookingChooseBarberUnlockFragment.newInstance(arg as BookingChooseBarberUnlockArgs)
            // Any OptionalArgs is accepted whatever its type parameter, so nothing here checks
            // what it holds.
            4 -> BookingChooseBarberSelectionFragment.newInstance(arg as OptionalArgs<*>)
            5 -> BookingChooseTimeSelectionFragment.newInstance(arg as BookingChooseTimeSelectionArgs)
            6 -> EditYourInfoFragment.newInstance(arg as EditYourInfoArgs)
            7 -> BookingConfirmFlowFragment.newInstance(arg as BookingConfirmArgs)
            // Every kind outside 0 to 8, for example 9 or -1, reaches the else branch and is cast
            // to NewFeatureArgs. An unknown kind therefore shows up as a ClassCastException unless
            // arg happens to be NewFeatureArgs.
            8 -> EditPaymentMethodFragment.newInstance(arg as EditPaymentMethodArgs)
            else -> NewFeatureFragment.newInstance(arg as NewFeatureArgs)
        }
}
