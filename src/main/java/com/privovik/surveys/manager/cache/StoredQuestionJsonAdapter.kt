/*
 * Converts a StoredQuestion to and from a JSON object with two fields, userCampaignId and
 * questions. The string and the question list are handled by adapters obtained from the supplied
 * Moshi instance. Reading matches field names against a prepared option table, skips unknown
 * fields, and throws when either field is null or absent. Writing always emits both fields and
 * rejects a null value.
 */
package com.privovik.surveys.manager.cache

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.privovik.surveys.data.api.CampaignResponse
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "USELESS_CAST")
public class StoredQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<StoredQuestion>() {
  /**
   * The order here fixes the branch numbers below: 0 is userCampaignId, 1 is questions.
   */
  private val options: Options = Options.of("userCampaignId",
      "questions")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "userCampaignId")

  /**
   * Adapter for a List of the API question type, built from a parameterized type.
   */
  private val questionsAdapter: JsonAdapter<List<CampaignResponse.Survey.Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CampaignResponse.Survey.Question::class.java), emptySet(), "questions")

  override fun fromJson(reader: JsonReader): StoredQuestion {
    var userCampaignId: String? = null
    var questions: List<CampaignResponse.Survey.Question>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching option index, or -1 for a name not in the table.
      when (reader.selectName(options)) {
        0 -> userCampaignId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCampaignId",
            "userCampaignId", reader)
        1 -> questions = questionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questions",
            "questions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next field.
          reader.skipValue()
        }
      }
    }
    // A field that appears twice keeps its last value; one that never appears throws below.
    reader.endObject()
    return StoredQuestion(
        userCampaignId = userCampaignId ?: throw Util.missingProperty("userCampaignId", "userCampaignId",
            reader),
        questions = questions ?: throw Util.missingProperty("questions", "questions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: StoredQuestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userCampaignId")
    stringAdapter.toJson(writer, value_.userCampaignId)
    writer.name("questions")
    questionsAdapter.toJson(writer, value_.questions)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StoredQuestion").append(')') }
}
