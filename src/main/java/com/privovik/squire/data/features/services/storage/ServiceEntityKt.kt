/*
 * Turns a stored service row into the domain Service, choosing the subtype from the barber id.
 */
package com.privovik.squire.data.features.services.storage

import com.privovik.common.Money
import com.privovik.squire.data.features.services.Service

internal fun ServiceEntity.toService(): Service {
    // Rows written by ServicesDao for range services carry barber id any; every other value yields
    // a DefaultService.
    val isAnyBarber = this.barberId == "any"
    val category = this.category?.let { Service.Category(it.id, it.name) }
    // Price and every range or assignment cost share the row's single currency, e.g. price 1500 in
    // EUR becomes Money(EUR, 1500).
    val cost = Money(this.currency, this.price)

    return if (isAnyBarber) {
        Service.RangeOfServices(
                this.id,
                this.name,
                this.description,
                this.sortOrder,
                category,
                this.enabled,
                this.currency,
                cost,
                this.duration,
                Service.RangeOfServices.CostRange(
                        Money(this.currency, (this.costRange ?: throw NullPointerException("costRange must not be null")).min),
                        Money(this.currency, this.costRange.max)),
                Service.RangeOfServices.DurationRange(
                        (this.durationRange ?: throw NullPointerException("durationRange must not be null")).minDuration,
                        this.durationRange.maxDuration),
                this.assignments?.map { assignment ->
                    Service.RangeOfServices.Assignment(
                            assignment.duration,
                            assignment.cost?.let { price -> Money(this.currency, price) },
                            assignment.assigneeId,
                            assignment.serviceId
                    )
                }
        )
    } else {
        // Range and assignment columns are ignored for non-range rows.
        Service.DefaultService(
                this.id,
                this.name,
                this.description,
                this.sortOrder,
                category,
                this.enabled,
                this.currency,
                cost,
                this.duration
        )
    }
}
