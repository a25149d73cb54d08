/*
 * Defines the barber Instagram block of the booking flow: a parcelable State with photos and an
 * optional nickname, a click message, and an effect that opens the profile. The effect prefers the
 * Instagram app when the package manager can resolve it, otherwise lets any handler open the link,
 * and then passes the intent to the router as an activity screen.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.privovik.common.external.InstagramNavigator
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.android.screens.FragmentArgsFactory
import com.privovik.squire.data.features.common.InstagramPhoto
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import navigation.Router
import navigation.ActivityScreen
import javax.inject.Inject
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

object BookingChooseBarberInstagramInfo {

    class Deps @Inject constructor(
            val args: BookingChooseBarberInstagramInfoArgs,

            val router: Router,
            val instagramNavigator: InstagramNavigator
    )

    class Effects {
        /**
         * The nickname is inserted into the URI without any checks, so State.hasNickName is the
         * guard against blank values.
         */
        data class OpenInstagram(val nickName: String) : Effekt<Deps, Msg> by Effekt({ _, deps ->
            val uri = Uri.parse("https://instagram.com/_u/$nickName")
            val likeIng = Intent(Intent.ACTION_VIEW, uri).setPackage("com.instagram.android")

            // Without the Instagram app the link is opened by any other handler
            val intent = if (deps.instagramNavigator.context.packageManager
                            .queryIntentActivities(likeIng, 65536).any()
            ) {
                likeIng
            } else {
                // This clears the package on the same Intent object, so only the target changes
                // and the URI and action stay the same.
                likeIng.setPackage(null)
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            deps.router.navigateTo(ActivityScreen(intentCreator = FragmentArgsFactory(intent, 0)), true)
        })
    }

    sealed class Msg {
        object OnInstagramInfoClicked : Msg()
    }

    @Parcelize
    data class State(
            val images: List<InstagramPhoto>,
            val nickName: String?
    ) : Parcelable {
        /**
         * Parcelize rebuilds the object through the constructor, so this value is recomputed after
         * restore rather than stored; a nickname of "  " gives false.
         */
        @IgnoredOnParcel
        val hasNickName: Boolean = !nickName.isNullOrBlank()
    }
}
