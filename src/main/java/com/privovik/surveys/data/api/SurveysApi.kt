/*
 * Retrofit endpoints that fetch survey campaigns for a user, post question answers and patch a
 * user campaign's status. Each suspend call returns its result wrapped in Try, and the
 * AnalyticsEvent header tags the two reads and the response post.
 */
package com.privovik.surveys.data.api

import com.privovik.common.trymonad.Try
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SurveysApi {

  @GET("surveys/campaign/customernps")
  @Headers("AnalyticsEvent: Survey requested")
  suspend fun getCustomerNpsSurvey(@Query("userId") userId: String): Try<SurveyResponse>

  @GET("surveys/campaigns")
  @Headers("AnalyticsEvent: Survey requested")
  suspend fun getCampaignSurveys(@Query("userId") userId: String, @Query("type") type: String): Try<SurveyResponse>

  @POST("surveys/responses")
  @Headers("AnalyticsEvent: Survey response sent")
  suspend fun postQuestionResponses(@Body body: QuestionResponseBody): Try<Void>

  /**
   * The barberId argument fills the {userCampaignId} path segment.
   */
  @PATCH("surveys/usercampaign/{userCampaignId}")
  suspend fun updateUserCampaignStatus(@Path("userCampaignId") barberId: String, @Body body: SurveyStatusUpdateBody): Try<Void>
}
