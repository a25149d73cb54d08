/*
 * Reads and writes one ServiceAssignment as a JSON object, mapping the assignment-prefixed keys to
 * the class's properties. The constructor fetches delegate adapters from the given Moshi. fromJson
 * collects each known key into a local, skips unknown keys and then builds the object. toJson
 * always writes all four keys in a fixed order.
 */
package com.privovik.squire.data.features.services.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.time.Duration

@Suppress("unused")
internal class ServiceAssignmentJsonAdapter : JsonAdapter<ServiceAssignment> {
  /**
   * Index order here is what selectName returns below: 0 duration, 1 cost, 2 assignee id, 3
   * service id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "assignmentDuration", "assignmentCost",
      "assignmentAssigneeId", "assignmentServiceId")

  private val durationAdapter: JsonAdapter<Duration?>

  private val costAdapter: JsonAdapter<Long?>

  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) {
    this.durationAdapter = moshi.adapter(Duration::class.java, kotlin.collections.emptySet(),
        "duration")
    this.costAdapter = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(),
        "cost")
    // One String adapter serves both id fields.
    this.stringAdapter = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
        "assigneeId")
  }
  override fun fromJson(reader: JsonReader): ServiceAssignment {
    var duration: Duration? = null
    var cost: Long? = null
    var assigneeId: String? = null
    var serviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Duration and cost accept a JSON null or a missing key, leaving the local null; a
        // repeated key keeps the last value read.
        0 -> duration = durationAdapter.fromJson(reader)
        1 -> cost = costAdapter.fromJson(reader)
        // An explicit null for either id fails at once, naming both the property and its JSON key.
        2 -> assigneeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("assigneeId",
            "assignmentAssigneeId", reader)
        3 -> serviceId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("serviceId",
            "assignmentServiceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An id key that never appeared throws here, after the whole object has been consumed.
    return ServiceAssignment(
        duration = duration,
        cost = cost,
        assigneeId = assigneeId
        ?: throw missingProperty("assigneeId", "assignmentAssigneeId", reader),
        serviceId = serviceId ?: throw missingProperty("serviceId", "assignmentServiceId", reader))
  }

  override fun toJson(writer: JsonWriter, value: ServiceAssignment?) {
    // A null value is rejected here; the list adapter in AssignmentListConverter is null-safe only
    // for the list as a whole.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("assignmentDuration")
    durationAdapter.toJson(writer, value.duration)
    writer.name("assignmentCost")
    costAdapter.toJson(writer, value.cost)
    writer.name("assignmentAssigneeId")
    stringAdapter.toJson(writer, value.assigneeId)
    writer.name("assignmentServiceId")
    stringAdapter.toJson(writer, value.serviceId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"ServiceAssignment"})"
}
