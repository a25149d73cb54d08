package com.privovik.common.utils

import android.icu.util.LocaleData
import android.icu.util.ULocale
import java.util.Locale

/**
 * Whether distances in this locale read in kilometres: true for the metric system, false where
 * ICU gives the US or the UK system (miles).
 */
val Locale.usesMetric: Boolean
    get() = LocaleData.getMeasurementSystem(ULocale.forLocale(this)) == LocaleData.MeasurementSystem.SI
