/*
 * Lets Room store a list of ServiceAssignment in one text column by writing it as a JSON array and
 * reading it back, using a Moshi adapter that also knows how to handle java.time.Duration.
 */
package com.privovik.squire.data.features.services.storage

import androidx.room.TypeConverter
import com.privovik.common.network.adapters.DurationJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.Duration

internal class AssignmentListConverter {

    @TypeConverter
    fun assignmentListToString(list: List<ServiceAssignment>): String {
        return assignmentListAdapter.toJson(list)
    }

    @TypeConverter
    fun stringToAssignmentList(string: String): List<ServiceAssignment>? {
        return assignmentListAdapter.fromJson(string)
    }

    /**
     * Built once per converter instance; nullSafe makes the JSON text null read back as a null
     * list instead of failing.
     */
    private val assignmentListAdapter: JsonAdapter<List<ServiceAssignment>> =
        Moshi.Builder().apply {
            add(Duration::class.java, DurationJsonAdapter())
        }.build()
            .adapter<List<ServiceAssignment>>(
                Types.newParameterizedType(List::class.java, ServiceAssignment::class.java)
            ).nullSafe()

}
