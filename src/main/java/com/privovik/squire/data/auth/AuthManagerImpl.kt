/*
 * Holds the app's sign-in state as a flow and keeps the stored token, reservation code, customer
 * cache and analytics identity in step with it. On creation, a background coroutine rebuilds the
 * state from the stored token, reservation code and cached customer. It then keeps collecting the
 * flow on the main dispatcher to set the analytics user for every signed-in or KYC state. Public
 * calls go through setAuthState, which saves the reservation code and customer before publishing
 * the new state. signOut publishes SignedOut, asks the server to log out when a token exists, and
 * then wipes local storage and caches; handle401 picks a sign-out path from the current state.
 */
package com.privovik.squire.data.auth

import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.analytics.PIIService
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.surveys.manager.cache.SurveysCache
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

@Suppress("EXPERIMENTAL_API_USAGE", "TooManyFunctions", "LongParameterList")
class AuthManagerImpl @Inject constructor(
    coroutineScope: CoroutineScope,
    private val sessionTokenStorage: SessionTokenStorage,
    private val reservationCodeStorage: ReservationCodeStorage,
    private val customerRepository: CustomerRepository,
    private val signInApi: SignInV3Api,
    private val analyticsService: AnalyticsService,
    private val piiService: PIIService,
    private val logoutRequester: LogoutRequester,
    private val surveysCache: SurveysCache,
    private val apptReviewsCache: ApptReviewsCache,
    dispatchersHolder: DispatchersHolder
) : AuthManager {

  /**
   * Null means the startup restore has not finished and no caller has set a state yet.
   */
  private val mutableAuthState = MutableStateFlow<AuthState?>(null)
  override val authStateFlow = mutableAuthState.asStateFlow()

  override val authState: AuthState
    get() = runBlocking {
      authStateFlow.first { it != null }

      mutableAuthState.value!!
    }

  init {
    coroutineScope.launch(dispatchersHolder.default) {
      val sessionToken = sessionTokenStorage.getToken()
      val reservationCode = reservationCodeStorage.getReservationCode()
      // With no cached customer, a default Customer is used, so the id and userId checks below run
      // without null handling.
      val cachedCustomer = customerRepository.loadCache() ?: Customer()


      // Only sets the restored state if no state was set in the meantime
      mutableAuthState.compareAndSet(null, when {
        // SignedIn needs both a non-blank token and a non-blank cached customer id; a token with a
        // blank id falls through to the reservation-code check.
        !sessionToken.isNullOrBlank() && cachedCustomer.id.isNotBlank() -> AuthState.SignedIn(
                cachedCustomer, reservationCode
            )
        // A reservation code alone restores KYC only when the cached customer has a non-empty
        // userId; otherwise a warning is logged and the state is SignedOut.
        reservationCode.isNotBlank() -> if (!cachedCustomer.userId.isNullOrEmpty()){
            AuthState.Kyc(reservationCode, cachedCustomer)
        } else {
          logWarning { SignOutDuringAuthCheckException() }
          AuthState.SignedOut
        }
        else -> {
          AuthState.SignedOut
        }
      })

      withContext(dispatchersHolder.main) {
        // Collecting a StateFlow never completes, so this coroutine stays alive for the scope's
        // lifetime and identifies the customer again on every SignedIn or Kyc value.
        authStateFlow.collect {
          when (it) {
            is AuthState.SignedIn -> identifyCustomer(it.user)
            is AuthState.Kyc -> identifyCustomer(it.user)
            AuthState.SignedOut, null -> Unit
          }
        }
      }
    }
  }

  override fun onKyc(reservationCode: String, user: Customer) {
    log { "onKyc() $reservationCode,  ${user.fullname()} - ${user.id}" }

    setAuthState(AuthState.Kyc(reservationCode, user))
  }

  override suspend fun signOutLocally() {
    log { "signOutLocally()..." }

    signOut()
  }

  override fun onSignedIn(
      token: String,
      customer: Customer,
      reservationCode: String
  ) {
    log {
      "onSignedIn ${token.take(3)}...${token.takeLast(3)},  ${customer.fullname()} - ${customer.id}, $reservationCode"
    }

    // The token is stored before the state is published, so collectors and a later signOut find
    // it.
    sessionTokenStorage.saveToken(token)

    setAuthState(
        AuthState.SignedIn(user = customer, reservationCode = reservationCode)
    )
  }

  override suspend fun signOut() {
    val sessionToken = sessionTokenStorage.getToken()
    // Read before the state changes; this value alone decides whether the server logout call is
    // made.
    val shouldLogoutOnServer = !sessionToken.isNullOrBlank()

    log { "signOut() shouldLogoutOnServer:$shouldLogoutOnServer" }

    if (authState is AuthState.SignedOut) {
      logException {
        AssertionException("signOut() called but we are already signed out")
      }
    }

    // Published before the network call, so observers see SignedOut even when the logout request
    // is slow or fails.
    setAuthState(AuthState.SignedOut)

    try {
      if (shouldLogoutOnServer) {
        // The token is read again here; it is still stored because clearing happens only in the
        // finally block.
        signInApi.logout("JWT ${sessionTokenStorage.getToken()}")
      }
    } finally {
      logoutRequester.tryEmit(Unit)
      sessionTokenStorage.clear()
      reservationCodeStorage.saveReservationCode("")
      customerRepository.clearCache()
      analyticsService.reset()
      surveysCache.clearAll()
      apptReviewsCache.clearAll()
    }
  }

  override suspend fun handle401() {
    log { "handle401()..." }

    when (val it = authState) {
      is AuthState.SignedOut -> {
        // SignedOut with a token still stored means local cleanup was not done, so signOut runs
        // again.
        if (sessionTokenStorage.getToken() == null) {
          logWarning { SignOut401IgnoredException() }

          // we are already signed out
        } else {
          logError { SignOut401SignedOutWithTokenException() }

          signOut()
        }
      }
      is AuthState.SignedIn -> {
        if (it.reservationCode.isBlank()) {
          logWarning { SignOut401AndWasSignInException() }

          signOut()
        } else {
          logWarning { SignOut401ToKycStateException() }

          // Clearing the token first makes signOut skip the server logout call.
          sessionTokenStorage.clear()

          signOut()
          // signOut has just wiped the reservation code and customer cache; onKyc saves them again
          // and moves the state to KYC with the same user.
          onKyc(it.reservationCode, it.user)
        }
      }
      is AuthState.Kyc -> {
        logWarning { SignOut401AndWasSignInException() }

        signOut()
      }
    }
  }

  override fun updateReservationCode(reservationCode: String) {
    log { "updateReservationCode() $reservationCode" }

    // For SignedIn, the freshly cached customer is preferred, so repository updates reach the
    // state, with the current user used when the cache is empty; SignedOut ignores the new code.
    setAuthState(
        when (val it = authState) {
          is AuthState.SignedIn -> it.copy(user = customerRepository.loadCache() ?: it.user, reservationCode = reservationCode)
          is AuthState.Kyc -> it.copy(reservationCode = reservationCode)
          is AuthState.SignedOut -> AuthState.SignedOut
        }
    )
  }

  /**
   * Marker exceptions are built only inside the logging lambdas to tag each restore and 401 path;
   * none is thrown in this class.
   */
  class SignOutDuringAuthCheckException: Exception()
  class SignOut401AndWasSignInException: Exception()
  class SignOut401ToKycStateException: Exception()
  class SignOut401IgnoredException: Exception()
  class SignOut401SignedOutWithTokenException: Exception()

  /**
   * Sets the analytics user id from the customer id and sends the email and first name as PII user
   * properties.
   */
  private fun identifyCustomer(customer: Customer) {
    val customerId = customer.id

    analyticsService.setUserId(
        customerId = customerId
    )

    piiService.setUserProperties(
        mapOf(
            "email" to customer.email,
            "name" to customer.firstName
        )
    )
  }

  /**
   * Every state change passes through here; for KYC and SignedIn, the reservation code and
   * customer are saved before the flow value changes. SignedOut saves nothing, because signOut
   * does its own clearing.
   */
  private fun setAuthState(authState: AuthState) {
    when (authState) {
      is AuthState.Kyc -> {
        reservationCodeStorage.saveReservationCode(authState.reservationCode)
        customerRepository.setCustomer(authState.user)
      }
      is AuthState.SignedIn -> {
        reservationCodeStorage.saveReservationCode(authState.reservationCode)
        customerRepository.setCustomer(authState.user)
      }
      AuthState.SignedOut -> {
        // nothing
      }
    }

    mutableAuthState.value = authState
  }
}
