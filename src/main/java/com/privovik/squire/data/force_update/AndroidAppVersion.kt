package com.privovik.squire.data.force_update

import com.privovik.common.AppVersion
import com.privovik.resources.Text
import javax.inject.Inject

/**
 * Holds no state; the name gets a "v" prefix only when it lacks one, so it is never doubled.
 */
class AndroidAppVersion @Inject constructor(
) : AppVersion {
    // The version name is always shown with a leading "v"
    override val version: Text.PlainText = Text.PlainText(
        "3.16-exampleshop-".let { if (!it.startsWith("v")) "v$it" else it }
    )
}
