package com.privovik.squire.screens.surveys.headless

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.surveys.headless.SurveysHeadless
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * N-th Appointment NPS (Net Promoter Score) Survey Evaluator; one for the app, so the splash's end
 * and the appointments count, told from different screens, meet in one session state.
 */
@Singleton
class NpsSurveyHelper @Inject constructor(
  val configProvider: ConfigProvider,
  val surveysHeadlessInputs: SurveysHeadless.Inputs
) {

  val appointmentsCountBeforeNps =
    lazy {
      // Values below 1 are raised to 1; read once on first access and kept for the helper's
      // lifetime.
      FeatureConfig.npsAppointmentsThreshold.valueFrom(configProvider).coerceAtLeast(1L)
    }

  data class SessionState(
    val newAppointmentsCounts: Int? = null,
    val splashScreenRemoved: Boolean = false
  )

  var sessionState: SessionState = SessionState()

  /** The splash has gone: the survey is evaluated again with that known. */
  fun onSplashScreenRemoved() = evaluateSurveyRequest(sessionState.copy(splashScreenRemoved = true))

  fun evaluateSurveyRequest(
    sessionState: SessionState
  ) {
    /**
     * Stored before the checks so a later call can be built from the latest state even when this
     * one returns early.
     */
    this.sessionState = sessionState
    if (!sessionState.splashScreenRemoved) {
      Timber.d("Splash screen is not removed yet")
      return
    }
    val newAppointmentsCounts = sessionState.newAppointmentsCounts
    if (newAppointmentsCounts == null) {
      Timber.d("New appointments count is not set yet")
      return
    }

    /**
     * Threshold is at least 1, so a count of 0 never triggers; with a threshold of 3, counts 3 and
     * above request the survey.
     */
    if (newAppointmentsCounts.toLong() < appointmentsCountBeforeNps.value) {
      Timber.d(
        "New appointments count ${this.sessionState.newAppointmentsCounts} is less than ${appointmentsCountBeforeNps.value}"
      )
      return
    }

    val requestSurvey = SurveysHeadless.Input.RequestSurvey("customer_nps")
    /**
     * tryEmit does not suspend; if the flow cannot accept the value, the request is dropped and
     * the count is still cleared.
     */
    surveysHeadlessInputs.tryEmit(requestSurvey)

    /**
     * Re-runs with the count cleared so sessionState no longer holds it; the nested call stops at
     * the null check, so one count requests the survey at most once.
     */
    evaluateSurveyRequest(this.sessionState.copy(newAppointmentsCounts = null))
  }
}
