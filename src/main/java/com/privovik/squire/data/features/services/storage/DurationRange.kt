/*
 * Shortest and longest duration of a range service, embedded into its row.
 */
package com.privovik.squire.data.features.services.storage

import java.time.Duration

data class DurationRange(val minDuration: Duration, val maxDuration: Duration)
