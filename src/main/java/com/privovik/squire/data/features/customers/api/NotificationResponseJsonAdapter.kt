/*
 * Decodes and encodes NotificationResponse as a JSON object with id, resourceType and resourceId.
 * Values are gathered into nullable locals as keys are matched by index, and unknown keys are
 * skipped. The object is built only after endObject, where any field still null raises
 * missingProperty. The two string fields share one adapter, and the enum goes through whatever
 * adapter Moshi supplies for ResourceType.
 */
package com.privovik.squire.data.features.customers.api

import com.privovik.squire.data.features.customers.api.NotificationResponse.ResourceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("NON_PUBLIC_PRIMARY_CONSTRUCTOR_OF_INLINE_CLASS")
internal class NotificationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationResponse>() {
  /**
   * Indices 0, 1 and 2 of this list drive the when branches in fromJson, so reordering the list
   * without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "resourceType",
      "resourceId")

  /**
   * Shared by id and resourceId, since both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val resourceTypeAdapter: JsonAdapter<ResourceType> =
      moshi.adapter(ResourceType::class.java, emptySet(), "resourceType")

  override fun fromJson(reader: JsonReader): NotificationResponse {
    var id: String? = null
    var resourceType: ResourceType? = null
    var resourceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        // Turning the type string into a ResourceType is left to the ResourceType adapter. How an
        // unlisted value is handled therefore depends on that adapter, not on this loop.
        1 -> resourceType = resourceTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
            "resourceType", "resourceType", reader)
        2 -> resourceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("resourceId",
            "resourceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        resourceType = resourceType ?: throw missingProperty("resourceType", "resourceType",
            reader),
        resourceId = resourceId ?: throw missingProperty("resourceId", "resourceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NotificationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("resourceType")
    resourceTypeAdapter.toJson(writer, value_.resourceType)
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NotificationResponse)"
}
