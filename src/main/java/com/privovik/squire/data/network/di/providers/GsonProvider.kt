/*
 * Builds a Gson whose Date, LocalDate and ZonedDateTime fields go through the app's own adapters;
 * each get() returns a new instance.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.squire.data.network.serializers.GsonUTCDateAdapter
import com.privovik.squire.data.network.serializers.LocalDateSerializer
import com.privovik.squire.data.network.serializers.ZonedDateTimeSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Date
import javax.inject.Inject
import javax.inject.Provider

class GsonProvider @Inject constructor(
) : Provider<Gson> {
    override fun get(): Gson {
        // Registered type adapters are consulted before the adapter created from setDateFormat, so
        // java.util.Date uses GsonUTCDateAdapter and the pattern applies only to date types Gson
        // still formats itself.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .registerTypeAdapter(Date::class.java, GsonUTCDateAdapter())
            .registerTypeAdapter(LocalDate::class.java, LocalDateSerializer())
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeSerializer())
            .create()
    }
}
