/*
 * Moves ProfileStateResponse to and from JSON, delegating code, missingFields and customer to
 * adapters looked up once in the constructor. fromJson records each recognised key by its options
 * index and skips the rest. It then requires code and missingFields but lets customer stay null.
 * toJson always writes all three keys in declaration order.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProfileStateResponseJsonAdapter : JsonAdapter<ProfileStateResponse> {
    private val options: JsonReader.Options
    private val codeAdapter: JsonAdapter<ProfileStateResponse.Code>
    private val missingFieldsAdapter: JsonAdapter<List<ProfileStateResponse.MissingField>>
    private val customerAdapter: JsonAdapter<CustomerResponse?>
    constructor(moshi: Moshi) : super() {
      val options = JsonReader.Options.of("code", "missingFields", "customer")

      this.options = options
      val emptySet: Set<Annotation> = emptySet()
      this.codeAdapter = moshi.adapter(ProfileStateResponse.Code::class.java, emptySet, "code")
      // A parameterized List<MissingField> type, so the element adapter applies the enum's @Json
      // names to each item.
      val classOfT = Types.newParameterizedType(
            List::class.java,
            ProfileStateResponse.MissingField::class.java
        )
      val emptySet2: Set<Annotation> = emptySet()
      this.missingFieldsAdapter = moshi.adapter(classOfT, emptySet2, "missingFields")
      val emptySet3: Set<Annotation> = emptySet()
      // Stored as a nullable adapter because customer is the only optional property.
      this.customerAdapter = moshi.adapter(CustomerResponse::class.java, emptySet3, "customer")
    }

    override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(ProfileStateResponse)")
    }

    override fun fromJson(reader: JsonReader): ProfileStateResponse? {
      var code: ProfileStateResponse.Code? = null
      var missingFields: List<ProfileStateResponse.MissingField>? = null
      var customer: CustomerResponse? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }

          0 -> {
            code = this.codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "code", "code", reader)
          }

          1 -> {
            // An empty array is valid and gives an empty list; an unknown enum string inside the
            // array fails in the element adapter.
            missingFields = this.missingFieldsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "missingFields", "missingFields", reader)
          }

          2 -> {
            // A null value and a missing key both give customer = null, with no error.
            customer = this.customerAdapter.fromJson(reader)
          }
        }
      }
      reader.endObject()
      // For example, an object with only code set throws missingProperty for missingFields, even
      // when customer is present.
      return ProfileStateResponse(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          missingFields = missingFields ?: throw Util.missingProperty("missingFields", "missingFields", reader),
          customer = customer
      )
}

    override fun toJson(writer: JsonWriter, value: ProfileStateResponse?) {
      // Null is refused here; wrap the adapter with nullSafe() to write a null profile state.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }

      writer.beginObject()
      writer.name("code")
      this.codeAdapter.toJson(writer, value.code)
      writer.name("missingFields")
      this.missingFieldsAdapter.toJson(writer, value.missingFields)
      writer.name("customer")
      this.customerAdapter.toJson(writer, value.customer)
      writer.endObject()
    }

}
