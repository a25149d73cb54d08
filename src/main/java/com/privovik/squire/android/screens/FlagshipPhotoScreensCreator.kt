/*
 * Supplies the take-photo flow with its screens: the gallery, camera, capture and preview screens
 * each wrap a small factory chosen by an integer kind, and permission requests go to
 * Screens.AskPermissions. The class keeps no state, so its parcel form is one int that is written
 * and then read back and thrown away.
 */
package com.privovik.squire.android.screens

import navigation.PermissionsFragmentScreen
import android.os.Parcel
import android.os.Parcelable
import com.privovik.features.permissions.Permission
import com.privovik.take_photo.TakePhotoScreensCreator

class FlagshipPhotoScreensCreator() : TakePhotoScreensCreator {
    private constructor(parcel: Parcel) : this() {
        // Reads the int that writeToParcel wrote, so the parcel position matches what was written;
        // the value itself is not used.
        parcel.readInt()
    }

    /**
     * Kind 20 has no explicit branch in SimpleScreenFactory, so it falls to the else branch and
     * builds FlagshipGalleryFragment.
     */
    override fun getGalleryScreen(): PermissionsFragmentScreen =
        PermissionsFragmentScreen(fragmentCreator = SimpleScreenFactory(20))

    /**
     * Kind 2 builds FlagshipGalleryFlowFragment, which is handed the shared
     * Screens.TakePhoto.flagshipPhotoScreensCreator.
     */
    override fun getCameraScreen(): PermissionsFragmentScreen =
        PermissionsFragmentScreen(fragmentCreator = SimpleScreenFactory(2))

    /**
     * Kind 0 of StringArgScreenFactory opens FlagshipPhotoPreviewFragment for photoPath.
     */
    override fun createPhotoReadyScreen(photoPath: String): PermissionsFragmentScreen =
        PermissionsFragmentScreen(fragmentCreator = StringArgScreenFactory(photoPath, 0))

    override fun createPermissionsScreen(vararg permissions: Permission): PermissionsFragmentScreen {
        return Screens.AskPermissions.askPermissions(
            *permissions
        )
    }

    override fun getCaptureScreen(): PermissionsFragmentScreen =
        PermissionsFragmentScreen(fragmentCreator = SimpleScreenFactory(1))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable contract needs a static CREATOR; this companion rebuilds instances
     * through the private parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<FlagshipPhotoScreensCreator> {
        override fun createFromParcel(parcel: Parcel): FlagshipPhotoScreensCreator {
            return FlagshipPhotoScreensCreator(parcel)
        }

        override fun newArray(size: Int): Array<FlagshipPhotoScreensCreator?> {
            return arrayOfNulls(size)
        }
    }
}
