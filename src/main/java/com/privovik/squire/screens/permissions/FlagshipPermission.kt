/*
 * Each constant fills the Permission properties through the enum constructor in a fixed order:
 * manifest permission name, title, subtitle, description, rationale, then icon. All of them are
 * resource references that are resolved later.
 */
package com.privovik.squire.screens.permissions

import android.Manifest
import com.privovik.features.permissions.Permission
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R

/**
 * The runtime permissions the app asks for, with the texts and icon of the permissions screen.
 */
enum class FlagshipPermission(
    override val permissionName: String,
    override val title: Text.ResText,
    override val subtitle: Text.ResText,
    override val description: Text.ResText,
    override val rationale: Text.ResText,
    override val icon: Image.ResImage,
) : Permission {
    /**
     * Requests precise location; every text and the icon come from the location resources.
     */
    LOCATION(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Text.ResText(R.string.permission_location_title),
        Text.ResText(R.string.permission_location_subtitle),
        Text.ResText(R.string.permission_location_description),
        Text.ResText(R.string.permission_location_rationale),
        Image.ResImage(R.drawable.ic_permission_location),
    ),
    /**
     * Same layout as LOCATION, with the camera permission and the camera resources.
     */
    CAMERA(
        Manifest.permission.CAMERA,
        Text.ResText(R.string.permission_camera_title),
        Text.ResText(R.string.permission_camera_subtitle),
        Text.ResText(R.string.permission_camera_description),
        Text.ResText(R.string.permission_camera_rationale),
        Image.ResImage(R.drawable.ic_permission_camera),
    ),
}
