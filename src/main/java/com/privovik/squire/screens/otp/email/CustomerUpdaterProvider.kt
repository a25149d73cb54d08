/*
 * Builds, on each get() call, a fresh OtpCommon.CustomerUpdater that sends the two steps of an
 * email change to CustomersRepository. The request step passes the given id with the address from
 * the injected OtpEmailArgs, and the verify step passes the current customer's id with the code.
 * Both map the repository result to Unit, so callers learn only success or failure through Try.
 */
package com.privovik.squire.screens.otp.email

import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import com.privovik.squire.screens.otp.common.OtpCommon
import com.privovik.squire.screens.otp.email.data.OtpEmailArgs
import javax.inject.Inject
import javax.inject.Provider

class CustomerUpdaterProvider @Inject constructor(
    private val customersRepository: CustomersRepository,
    private val otpEmailArgs: OtpEmailArgs,
    private val currentCustomerRepository: CurrentCustomerRepository
) : Provider<OtpCommon.CustomerUpdater> {
    override fun get(): OtpCommon.CustomerUpdater {
        return object : OtpCommon.CustomerUpdater {

            override suspend fun requestChangeWithVerification(id: String): Try<Unit> {
                return customersRepository.requestEmailChangeWithVerification(id, otpEmailArgs.email).map { }
            }

            /**
             * current() must return a customer here; a null result throws from the !! operator
             * before any repository call is made.
             */
            override suspend fun verifyChangeWithCode(code: String): Try<Unit> {
                // The code is checked for the signed-in customer the change was requested for.
                return customersRepository.verifyEmailChange(currentCustomerRepository.current()!!.id, code).map { }
            }
        }
    }
}
