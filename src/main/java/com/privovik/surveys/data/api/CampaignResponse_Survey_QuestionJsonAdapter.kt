/*
 * Moshi adapter that turns a JSON object into a CampaignResponse.Survey.Question and back, using
 * the keys id, question, answer, type, required and hints. fromJson reads each key into a nullable
 * local, throws on an explicit null for any field except answer, skips unknown keys, and records
 * in a bit mask whether hints was seen. With hints present it calls the primary constructor.
 * Without it, it calls Kotlin's default-argument constructor through reflection so the class
 * supplies hints itself, and caches that constructor in a volatile field. toJson writes the same
 * six keys in a fixed order.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class CampaignResponse_Survey_QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignResponse.Survey.Question>() {
  /**
   * The position of each name is the index selectName returns below, so 0 is id and 5 is hints;
   * the JSON key type fills the property typeAsString.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "question", "answer",
      "type", "required", "hints")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "answer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "required")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "hints")

  @Volatile
  private var constructorRef: Constructor<CampaignResponse.Survey.Question>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("CampaignResponse.Survey.Question").append(')')
  }

  override fun fromJson(reader: JsonReader): CampaignResponse.Survey.Question {
      var id: String? = null
      var question: String? = null
      var answer: String? = null
      var type: String? = null
      var required: Boolean? = null
      var hints: List<String>? = null
      // Each set bit asks the default-argument constructor to use the default for that parameter;
      // all 32 bits start set, and only bit 5, for hints as the sixth parameter, is ever cleared.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  id = stringAdapter.fromJson(reader)
                  if (id == null) {
                      throw Util.unexpectedNull("id", "id", reader)
                  }
              }
              1 -> {
                  question = stringAdapter.fromJson(reader)
                  if (question == null) {
                      throw Util.unexpectedNull("question", "question", reader)
                  }
              }
              2 -> {
                  answer = nullableStringAdapter.fromJson(reader)
              }
              3 -> {
                  type = stringAdapter.fromJson(reader)
                  if (type == null) {
                      throw Util.unexpectedNull("typeAsString", "type", reader)
                  }
              }
              4 -> {
                  required = booleanAdapter.fromJson(reader)
                  if (required == null) {
                      throw Util.unexpectedNull("required", "required", reader)
                  }
              }
              5 -> {
                  hints = listOfStringAdapter.fromJson(reader)
                  if (hints == null) {
                      throw Util.unexpectedNull("hints", "hints", reader)
                  }
                  // Clears bit 5 (0x20): -1 and 0xFFFFFFDF gives 0xFFFFFFDF, which is -33 as an
                  // Int.
                  mask0 = mask0 and 0xFFFFFFDFL.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // True only when hints was read, since no other bit changes; then hints is non-null and the
      // cast below holds, while required fields that never appeared still throw missingProperty.
      if (mask0 == 0xFFFFFFDFL.toInt()) {
          return CampaignResponse.Survey.Question(
              id = id ?: throw Util.missingProperty("id", "id", reader),
              question = question ?: throw Util.missingProperty("question", "question", reader),
              answer = answer,
              typeAsString = type ?: throw Util.missingProperty("typeAsString", "type", reader),
              required = required ?: throw Util.missingProperty("required", "required", reader),
              hints = hints as List<String>
          )
      } else {
          // The parameter types are the six properties, then the Int mask and the marker type that
          // Kotlin adds to its default-argument constructor.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<CampaignResponse.Survey.Question> =
              this.constructorRef ?: CampaignResponse.Survey.Question::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Boolean::class.javaPrimitiveType, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
          // hints is null here and bit 5 is still set, so the constructor substitutes the default;
          // the trailing null fills the marker slot.
          return localConstructor.newInstance(
              id ?: throw Util.missingProperty("id", "id", reader),
              question ?: throw Util.missingProperty("question", "question", reader),
              answer,
              type ?: throw Util.missingProperty("typeAsString", "type", reader),
              required ?: throw Util.missingProperty("required", "required", reader),
              hints,
              mask0,
          null
          )
      }
  }

  override fun toJson(writer: JsonWriter, question: CampaignResponse.Survey.Question?) {
      // A null value is rejected, so callers that need null output wrap this adapter with
      // nullSafe().
      if (question == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, question.id)
      writer.name("question")
      stringAdapter.toJson(writer, question.question)
      writer.name("answer")
      // A null answer is passed on; whether it is written as null or dropped along with its name
      // depends on the writer's serializeNulls setting.
      nullableStringAdapter.toJson(writer, question.answer)
      writer.name("type")
      stringAdapter.toJson(writer, question.typeAsString)
      writer.name("required")
      booleanAdapter.toJson(writer, question.required)
      writer.name("hints")
      listOfStringAdapter.toJson(writer, question.hints)
      writer.endObject()
  }
}
