/*
 * Supplies the phone screen's customer updater as an anonymous object that forwards to the
 * customers repository. Requesting a change sends the new number together with the phone taken
 * from the screen's arguments. Verifying needs a signed-in customer, because a null from current()
 * makes the !! throw. Both calls map their result value to Unit, so callers only learn whether the
 * call succeeded.
 */
package com.privovik.squire.screens.otp.phone

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.phone.data.OtpPhoneArgs
import javax.inject.Inject
import javax.inject.Provider

class CustomerUpdaterProvider @Inject constructor(
    val customersRepository: CustomersRepository,
    val optPhoneArgs: OtpPhoneArgs,
    val currentCustomerRepository: CurrentCustomerRepository
) : Provider<OtpCommon.CustomerUpdater> {
    /**
     * Each call builds a new updater that holds only references to the injected dependencies.
     */
    override fun get(): OtpCommon.CustomerUpdater =
        object : OtpCommon.CustomerUpdater {

            override suspend fun requestChangeWithVerification(newPhone: String): Try<Unit> =
                customersRepository.requestPhoneChangeWithVerification(newPhone, optPhoneArgs.phone).map { Unit }

            // The code is checked for the signed-in customer the change was requested for.
            override suspend fun verifyChangeWithCode(code: String): Try<Unit> =
                customersRepository.verifyPhoneChange(currentCustomerRepository.current()!!.id, code).map { Unit }
        }
}
