/*
 * Persistence contract for the update check: when a check is next due, the last reported state and
 * its date.
 */
package com.privovik.splash.forceupdate

import java.time.LocalDate

interface ForceUpdateStorage {

    fun isCheckDue(): Boolean

    fun saveLastCheckDate()

    fun clearLastCheckDate(): Unit
    fun getState(): CheckUpdateResponse.Update
    fun setState(state: CheckUpdateResponse.Update)
    fun getLastStateUpdateDate(): LocalDate
    fun setLastStateUpdateDate(date: LocalDate)
    fun clear()

}
