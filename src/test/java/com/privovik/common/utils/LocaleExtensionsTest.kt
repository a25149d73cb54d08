package com.privovik.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleExtensionsTest {

    /** Distances read in miles in the US and the UK, in kilometres elsewhere. */
    @Test
    fun milesOnlyWhereTheRoadsUseThem() {
        assertEquals(
            listOf(false, false, true, true),
            listOf(Locale.US, Locale.UK, Locale.GERMANY, Locale.CANADA).map { it.usesMetric }
        )
    }
}
