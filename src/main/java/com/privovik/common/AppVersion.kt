package com.privovik.common

import com.privovik.resources.Text

/**
 * The version of the running build, as shown on the splash.
 */
interface AppVersion {
    val version: Text.PlainText

    /**
     * The store the build is for, shown as a label on the splash; null shows none.
     */
    fun store(): Text? = null
}
