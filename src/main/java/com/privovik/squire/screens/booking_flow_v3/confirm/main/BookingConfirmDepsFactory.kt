/*
 * Builds a BookingConfirm.Deps for Toothpick by looking up fifteen collaborators in the scope it
 * is handed and passing each to the constructor by name. createInstance asks getTargetScope which
 * scope to search, and the flag methods tell Toothpick how to treat what it returns.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.data.GooglePayService
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.cart.CartRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.confirm.main.data.BookingConfirmArgs
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by the binary name of BookingConfirm.Deps plus "__Factory".
class `BookingConfirm$Deps__Factory`: Factory<BookingConfirm.Deps> {
    override fun createInstance(scope: Scope): BookingConfirm.Deps =
        with(getTargetScope(scope)) {
            // A new Deps is constructed on every call; only the scope lookups below decide which
            // dependency objects it receives.
            BookingConfirm.Deps(
                args = getInstance(BookingConfirmArgs::class.java),
                router = getInstance(Router::class.java),
                inputs = getInstance(BookingConfirm.Inputs::class.java),
                currentCustomerRepository = getInstance(CurrentCustomerV3Repository::class.java),
                customersRepository = getInstance(CustomersRepository::class.java),
                cartRepository = getInstance(CartRepository::class.java),
                appointmentsRepository = getInstance(AppointmentsRepository::class.java),
                errorDelegate = getInstance(ErrorDelegate::class.java),
                alertInputs = getInstance(AlertShower.Inputs::class.java),
                googlePayService = getInstance(GooglePayService::class.java),
                googlePayActivityResultProvider = getInstance(ActivityResultProvider::class.java),
                currentScreenInput = getInstance(CurrentScreenInput::class.java),
                parentListener = getInstance(BookingConfirm.ParentListener::class.java),
                configProvider = getInstance(ConfigProvider::class.java),
                promoCodeInputsProvider = getInstance(BookingPromoCode.Inputs::class.java)
            )
        }

    /**
     * Returning the given scope unchanged makes lookups start in the scope that asked, not in a
     * scope named by an annotation.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * With every flag false, Toothpick treats Deps as neither a singleton nor releasable, nor tied
     * to a scope annotation.
     */
    override fun hasProvidesReleasableAnnotation(): Boolean = false

    override fun hasProvidesSingletonAnnotation(): Boolean = false

    override fun hasReleasableAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasSingletonAnnotation(): Boolean = false
}
