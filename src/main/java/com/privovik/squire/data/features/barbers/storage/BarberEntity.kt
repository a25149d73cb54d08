package com.privovik.squire.data.features.barbers.storage

import com.privovik.squire.data.features.common.storage.NameEmbeddedEntity
import com.privovik.squire.data.features.common.storage.PhotoEmbeddedEntity
import java.time.LocalDateTime

// ── Entities ──────────────────────────────────────────────────────────────────

data class BarberEntity(
    val id: String,
    val shopId: String,
    val order: Long,
    val name: NameEmbeddedEntity,
    val photo: PhotoEmbeddedEntity?,
    val instagramNickName: String?,
    val nextAvailableTime: LocalDateTime?,
    val requiresPasscode: Boolean,
    val allowMultipleServices: Boolean,
    val advanceCancelMinutes: Long,
    val advanceBookDays: Int,
    val earlyTipping: Boolean,
    val lateTipping: Boolean,
    val canCustomerCancel: Boolean,
    val bookNoPay: Boolean,
)
