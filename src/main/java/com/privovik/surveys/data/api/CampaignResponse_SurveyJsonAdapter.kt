/*
 * Reads and writes CampaignResponse.Survey as a JSON object with a name and a questions array.
 * Like the campaign adapter, it scans the keys first and builds the object afterwards. Each array
 * element is handled by the Moshi adapter for CampaignResponse.Survey.Question, reached through
 * the List type.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.Types

class CampaignResponse_SurveyJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignResponse.Survey>() {

    private val options = JsonReader.Options.of("name", "questions")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * The parameterized type List<Question> lets Moshi supply a list adapter that parses each
     * array element with the Question adapter. An empty array gives an empty list, not an error.
     */
    private val questionsAdapter = moshi.adapter<List<CampaignResponse.Survey.Question>>(
        Types.newParameterizedType(
            List::class.java, CampaignResponse.Survey.Question::class.java),
        emptySet(),
        "questions"
    )

    override fun toString(): String = "GeneratedJsonAdapter(CampaignResponse.Survey)"

    override fun fromJson(reader: JsonReader): CampaignResponse.Survey {
        var name: String? = null
        var questions: List<CampaignResponse.Survey.Question>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for name or questions throws at once. An absent key is
                // caught only when the survey is built below.
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("name", "name", reader)
                1 -> questions = questionsAdapter.fromJson(reader)
                    ?: throw unexpectedNull("questions", "questions", reader)
                -1 -> {
                    // Unknown keys are skipped so extra fields from the server don't break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return CampaignResponse.Survey(name = name ?: throw missingProperty("name", "name", reader),
                               questions = questions ?: throw missingProperty("questions", "questions", reader))
    }

    override fun toJson(writer: JsonWriter, value: CampaignResponse.Survey?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("questions")
        questionsAdapter.toJson(writer, value.questions)

        writer.endObject()
    }
}
