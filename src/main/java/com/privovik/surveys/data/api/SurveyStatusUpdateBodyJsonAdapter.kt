/*
 * Moshi adapter that maps SurveyStatusUpdateBody to and from an object with one status key.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SurveyStatusUpdateBodyJsonAdapter(moshi: Moshi) : JsonAdapter<SurveyStatusUpdateBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "status")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SurveyStatusUpdateBody").append(')')
  }

  /**
   * Unknown keys are skipped. A null status throws unexpectedNull at once, while an absent one
   * throws missingProperty after the object closes, so a parsed body always has a status.
   */
  override fun fromJson(reader: JsonReader): SurveyStatusUpdateBody {
      var status: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  status = stringAdapter.fromJson(reader)
                  if (status == null) {
                      throw Util.unexpectedNull("status", "status", reader)
                  }
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // The name is consumed before its value so that the reader ends up positioned at
                  // the next key.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return SurveyStatusUpdateBody(
          status = status ?: throw Util.missingProperty("status", "status", reader)
      )
  }

  override fun toJson(writer: JsonWriter, surveyStatusUpdateBody: SurveyStatusUpdateBody?) {
      // Null input is rejected; wrap this adapter with nullSafe() to allow it.
      if (surveyStatusUpdateBody == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("status")
      stringAdapter.toJson(writer, surveyStatusUpdateBody.status)
      writer.endObject()
  }
}
