/*
 * Reads and writes CampaignResponse as a JSON object with id, userCampaignId and survey. fromJson
 * stores each field in a nullable local while scanning keys in any order, then builds the response
 * once the object closes. A missing or null field therefore fails with a JsonDataException that
 * names the field. The nested survey is handled by the Moshi adapter for CampaignResponse.Survey.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CampaignResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignResponse>() {

    /**
     * These indexes match the when branches in fromJson: 0 is id, 1 is userCampaignId and 2 is
     * survey. selectName returns -1 for any other key.
     */
    private val options = JsonReader.Options.of("id", "userCampaignId", "survey")

    /**
     * One String adapter serves both id and userCampaignId.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val surveyAdapter = moshi.adapter<CampaignResponse.Survey>(
        CampaignResponse.Survey::class.java,
        emptySet(),
        "survey"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CampaignResponse)"

    override fun fromJson(reader: JsonReader): CampaignResponse {
        var id: String? = null
        var userCampaignId: String? = null
        var survey: CampaignResponse.Survey? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // id == null is error
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "id", "id", reader)
                // userCampaignId == null is error
                1 -> userCampaignId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "userCampaignId",
                        "userCampaignId",
                        reader
                    )
                // survey == null is error
                2 -> survey = surveyAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "survey", "survey", reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields from the server
                    // are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked only here, after the object ends, because keys may arrive in any
        // order.
        return CampaignResponse(
            id = id ?: throw missingProperty(
                "id", "id", reader),
            userCampaignId = userCampaignId
                ?: throw missingProperty("userCampaignId", "userCampaignId", reader),
            survey = survey ?: throw missingProperty("survey", "survey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CampaignResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields are always written in the fixed order id, userCampaignId, survey.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("userCampaignId")
        stringAdapter.toJson(writer, value.userCampaignId)

        writer.name("survey")
        surveyAdapter.toJson(writer, value.survey)

        writer.endObject()
    }
}
