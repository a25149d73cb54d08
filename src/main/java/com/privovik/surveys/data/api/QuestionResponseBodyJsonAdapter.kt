/*
 * Moshi adapter for QuestionResponseBody that reads and writes userCampaignId, userId, answers and
 * platform. fromJson fills nullable locals, throws on an explicit null for any key, skips unknown
 * keys, and clears a mask bit when platform is seen. If platform came in, the primary constructor
 * is called. If not, the reflective default-argument constructor, cached in a volatile field, lets
 * the class default fill platform. Each answer is read and written through the Moshi adapter for
 * CampaignResponse.Survey.Question.
 */
package com.privovik.surveys.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class QuestionResponseBodyJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionResponseBody>() {
  /**
   * selectName returns indices 0 to 3 in this order, so platform is index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userCampaignId", "userId", "answers", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userCampaignId")

  /**
   * Built from a parameterized List type so that Moshi resolves the element adapter for
   * CampaignResponse.Survey.Question.
   */
  private val listOfTypeAdapter: JsonAdapter<List<CampaignResponse.Survey.Question>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CampaignResponse.Survey.Question::class.java), emptySet(), "answers")

  @Volatile
  private var constructorRef: Constructor<QuestionResponseBody>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("QuestionResponseBody").append(')')
  }

  override fun fromJson(reader: JsonReader): QuestionResponseBody {
      var userCampaignId: String? = null
      var userId: String? = null
      var answers: List<CampaignResponse.Survey.Question>? = null
      var platform: String? = null
      // A set bit n means parameter n takes its default; only bit 3, for platform as the fourth
      // parameter, is ever cleared.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  userCampaignId = stringAdapter.fromJson(reader)
                  if (userCampaignId == null) {
                      throw Util.unexpectedNull("userCampaignId", "userCampaignId", reader)
                  }
              }
              1 -> {
                  userId = stringAdapter.fromJson(reader)
                  if (userId == null) {
                      throw Util.unexpectedNull("userId", "userId", reader)
                  }
              }
              2 -> {
                  answers = listOfTypeAdapter.fromJson(reader)
                  if (answers == null) {
                      throw Util.unexpectedNull("answers", "answers", reader)
                  }
              }
              3 -> {
                  platform = stringAdapter.fromJson(reader)
                  if (platform == null) {
                      throw Util.unexpectedNull("platform", "platform", reader)
                  }
                  // -1 and 0xFFFFFFF7 leaves 0xFFFFFFF7, which is -9 as an Int, so bit 3 (0x08) is
                  // cleared.
                  mask0 = mask0 and 0xFFFFFFF7L.toInt()
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }

      }
      reader.endObject()
      // Matches only after platform was read, which makes the cast to String below hold; missing
      // required keys still throw.
      if (mask0 == 0xFFFFFFF7L.toInt()) {
          return QuestionResponseBody(
              userCampaignId = userCampaignId ?: throw Util.missingProperty("userCampaignId", "userCampaignId", reader),
              userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
              answers = answers ?: throw Util.missingProperty("answers", "answers", reader),
              platform = platform as String
          )
      } else {
          // The parameter types are the four properties plus the Int mask and the marker that
          // Kotlin's default-argument constructor takes.
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<QuestionResponseBody> =
              this.constructorRef ?: QuestionResponseBody::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, List::class.java,
                  String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
              }
          // platform arrives as null with bit 3 set, so the constructor uses its default; the
          // final null is the marker argument.
          return localConstructor.newInstance(
              userCampaignId ?: throw Util.missingProperty("userCampaignId", "userCampaignId", reader),
              userId ?: throw Util.missingProperty("userId", "userId", reader),
              answers ?: throw Util.missingProperty("answers", "answers", reader),
              platform,
              mask0,
          null
          )
      }
  }

  override fun toJson(writer: JsonWriter, value_: QuestionResponseBody?) {
      // Null input is refused; wrap this adapter with nullSafe() to write null.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("userCampaignId")
      stringAdapter.toJson(writer, value_.userCampaignId)
      writer.name("userId")
      stringAdapter.toJson(writer, value_.userId)
      writer.name("answers")
      listOfTypeAdapter.toJson(writer, value_.answers)
      writer.name("platform")
      stringAdapter.toJson(writer, value_.platform)
      writer.endObject()
  }
}
