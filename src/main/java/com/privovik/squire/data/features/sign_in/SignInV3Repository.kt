/*
 * Wraps the sign-in API for sign-up, Google sign-in and one-time-code sign-in, and turns each
 * response into a domain info object inside the returned Try's map. The code flow starts with
 * requestAuthCodeByUsername, whose customerId feeds the phone or email code request and then the
 * matching sign-in call. Every sign-in path ends in toSignInInfo, while sign-up builds SignUpInfo
 * from the token and the nested customer.
 */
package com.privovik.squire.data.features.sign_in

import com.privovik.common.trymonad.Try
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import javax.inject.Inject

class SignInV3Repository @Inject constructor(
    private val signInV3Api: SignInV3Api,
    private val brandInfoProvider: BrandInfoProvider,
) {
    suspend fun signUp(
        username: String,
        password: String,
        firstName: String,
        lastName: String,
        email: String,
        mobilePhone: String
    ): Try<SignUpInfo> {
        // Only username and password go into the nested user. Names and contact details sit on the
        // outer request.
        val user = SignUpRequest.SignupUser(username, password)
        // Arguments are positional and put mobilePhone before email, the reverse of this method's
        // parameter order, so reordering either list silently swaps the two values.
        val newCustomerRequest = SignUpRequest(
            user,
            firstName,
            lastName,
            mobilePhone,
            email
        )
        // The literal "customer" is sent alongside the request. The response must carry
        // user.customer, since the customer is read from that path.
        return signInV3Api.signUp(newCustomerRequest, "customer")
            .map { response ->
                val customer = response.user.customer.toCustomer()
                SignUpInfo(
                    token = response.token,
                    user = SignUpInfo.AuthUser(customer = customer)
                )
            }
    }

    /**
     * The brand is read from the provider on every call rather than cached. A Google ID token goes
     * to the signUpWithGoogle endpoint, so one call covers both new and returning users.
     */
    suspend fun signInWithGoogleIdToken(idToken: String): Try<SignInInfo> {
        return signInV3Api.signUpWithGoogle(
            brandId = brandInfoProvider.brand(),
            googleIdToken = idToken,
            include = "customer"
        )
            .map { response ->
                response.toSignInInfo()
            }
    }

    /**
     * The customerId, phoneLast4 and email in the result are what the caller needs to pick a
     * channel for the next code request.
     */
    suspend fun requestAuthCodeByUsername(username: String): Try<AuthCodeUsernameInfo> {
        val request = UsernameRequestCodeRequest(username = username)
        return signInV3Api.requestUsernameCode(request)
            .map { response ->
                AuthCodeUsernameInfo(
                    customerId = response.customerId,
                    phoneLast4 = response.phoneLast4,
                    email = response.email,
                )
            }
    }

    /**
     * customerId is expected to come from requestAuthCodeByUsername.
     */
    suspend fun requestAuthCodeByPhone(
        customerId: String,
        phone: String
    ): Try<AuthCodePhoneInfo> {
        val request = RequestCodeByPhoneRequest(customerId, phone)
        return signInV3Api.requestPhoneCode(request).map { response ->
            AuthCodePhoneInfo(
                customerId = response.customerId,
                phone = response.phone
            )
        }
    }

    suspend fun requestAuthCodeByMail(
        customerId: String,
        email: String
    ): Try<AuthCodeEmailInfo> {
        val request = EmailRequestCodeRequest(customerId, email)
        return signInV3Api.requestEmailCode(request).map { response ->
            AuthCodeEmailInfo(customerId = response.customerId, email = response.email)
        }
    }

    suspend fun signInWithPhoneCode(
        customerId: String,
        phoneVerificationToken: String,
    ): Try<SignInInfo> {
        val request = SignInWithPhoneCodeRequest(
            customerId = customerId,
            phoneVerificationToken = phoneVerificationToken,
        )
        return signInV3Api.signInWithPhoneCode(request).map { response ->
            response.toSignInInfo()
        }
    }

    /**
     * Uses the same endpoint as signInWithPhoneCode. It also sends names and email, which the
     * plain variant leaves at the request's defaults.
     */
    suspend fun signInWithPhoneCodeAndUpdatedInformation(
        customerId: String,
        phoneVerificationToken: String,
        firstName: String,
        lastName: String,
        email: String,
    ): Try<SignInInfo> {
        val request = SignInWithPhoneCodeRequest(
            customerId = customerId,
            phoneVerificationToken = phoneVerificationToken,
            firstName = firstName,
            lastName = lastName,
            email = email,
        )
        return signInV3Api.signInWithPhoneCode(request).map { response ->
            response.toSignInInfo()
        }
    }

    suspend fun signInWithEmailCode(
        customerId: String,
        emailVerificationToken: String,
    ): Try<SignInInfo> {
        val request = SignInWithEmailCodeRequest(
            customerId = customerId,
            emailVerificationToken = emailVerificationToken,
        )
        return signInV3Api.signInWithEmailCode(request).map { response ->
            response.toSignInInfo()
        }
    }

    /**
     * The email-code variant carries a phone number as its extra contact field, mirroring the
     * phone variant that carries an email.
     */
    suspend fun signInWithEmailCodeAndUpdatedInformation(
        customerId: String,
        emailVerificationToken: String,
        firstName: String,
        lastName: String,
        phone: String,
    ): Try<SignInInfo> {
        val request = SignInWithEmailCodeRequest(
            customerId = customerId,
            emailVerificationToken = emailVerificationToken,
            firstName = firstName,
            lastName = lastName,
            phone = phone
        )
        return signInV3Api.signInWithEmailCode(request).map { response ->
            response.toSignInInfo()
        }
    }
}
