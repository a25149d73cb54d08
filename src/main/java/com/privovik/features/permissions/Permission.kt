/*
 * Describes one runtime permission: its system name, plus resource texts and an icon for showing
 * it to the user.
 */
package com.privovik.features.permissions

import com.privovik.resources.Image
import com.privovik.resources.Text

interface Permission {
    val subtitle: Text.ResText
    val permissionName: String
    val rationale: Text.ResText
    val description: Text.ResText
    val icon: Image.ResImage
    val title: Text.ResText
}
