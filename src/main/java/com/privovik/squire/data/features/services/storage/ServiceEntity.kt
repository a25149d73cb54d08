/*
 * Room row for one service as offered by one barber in one shop, with optional range, category and
 * assignment data.
 */
package com.privovik.squire.data.features.services.storage

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.TypeConverters
import java.time.Duration
import java.util.Currency

/**
 * A service id may repeat across shops and barbers; range services use the barber id any.
 */
@Entity(tableName = "services", primaryKeys = ["id", "shopId", "barberId"])
data class ServiceEntity (
        val id: String,
        val shopId: String,
        val barberId: String,
        val name: String,
        val description: String?,
        val enabled: Boolean,
        val category: ServiceCategory?,
        val sortOrder: Int,
        val currency: Currency,
        val price: Long,
        @Embedded val costRange: CostRange?,
        @ColumnInfo(name = "serviceDuration")
        val duration: Duration,
        @Embedded val durationRange: DurationRange?,
        @field:TypeConverters(AssignmentListConverter::class)
        val assignments: List<ServiceAssignment>?) {

    companion object
}
