/*
 * Wraps one enabled flag; the Configuration constructor forwards only that flag.
 */
package app.config2

import android.content.res.Configuration

@Suppress("UNUSED_PARAMETER")
class ConfigFlagsB(val enabled: Boolean) {

    constructor(enabled: Boolean, newConfig: Configuration) : this(enabled)
}
