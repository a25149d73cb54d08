/*
 * Moshi adapter that reads and writes SurveyResponse as an object with a single campaign key,
 * handing the nested value to the adapter Moshi supplies for CampaignResponse.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SurveyResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SurveyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("campaign")

  private val campaignResponseAdapter: JsonAdapter<CampaignResponse?> = moshi.adapter(CampaignResponse::class.java,
      emptySet(), "campaign")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SurveyResponse").append(')')
  }

  /**
   * Unknown keys are skipped. A missing campaign key and a JSON null both leave campaign null,
   * because the field is nullable and is never checked.
   */
  override fun fromJson(reader: JsonReader): SurveyResponse {
      var campaign: CampaignResponse? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  campaign = campaignResponseAdapter.fromJson(reader)
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return SurveyResponse(
          campaign = campaign
      )
  }

  override fun toJson(writer: JsonWriter, surveyResponse: SurveyResponse?) {
      // Only the wrapper itself must be non-null; a null campaign is handed to
      // campaignResponseAdapter unchanged.
      if (surveyResponse == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("campaign")
      campaignResponseAdapter.toJson(writer, surveyResponse.campaign)
      writer.endObject()
  }
}
