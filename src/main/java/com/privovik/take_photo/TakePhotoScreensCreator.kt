/*
 * Produces every screen the photo flow can show, including a permissions screen for given
 * permissions and a result screen for a photo path. Because it is Parcelable, an implementation
 * can be written into a Parcel.
 */
package com.privovik.take_photo

import android.os.Parcelable
import com.privovik.features.permissions.Permission
import navigation.PermissionsFragmentScreen

interface TakePhotoScreensCreator : Parcelable {

    fun getGalleryScreen(): PermissionsFragmentScreen

    fun getCameraScreen(): PermissionsFragmentScreen

    fun getCaptureScreen(): PermissionsFragmentScreen

    fun createPermissionsScreen(vararg requiredPermissions: Permission): PermissionsFragmentScreen

    fun createPhotoReadyScreen(photoPath: String): PermissionsFragmentScreen
}
