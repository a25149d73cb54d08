/*
 * Wraps a single enabled flag, buildable with or without an Android Configuration.
 */
package app.config2

import android.content.res.Configuration

class ConfigFlagsA(val enabled: Boolean) {

    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled)
}
