/*
 * Maps an integer kind to a screen that needs no argument: most kinds build a fragment through its
 * newInstance, and two kinds build Intents instead. Callers pick the kind when they build the
 * factory, and create runs later, so the chosen screen is only built when it is needed. The result
 * is typed Any, so the caller has to tell fragments from Intents. Only kind 16 reads ctx; every
 * other branch ignores it.
 */
package com.privovik.squire.android.screens

import navigation.FragmentScreenFactory
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privovik.splash.environment_switcher.EnvironmentSwitcherFragment
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.screens.account.deletion.AccountDeletionFlowFragment
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.screens.account.edit_phone.EditPhoneFragment
import com.privovik.squire.screens.account.flow.AccountFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.search.LocationSearchFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.main.BookingConfirmFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessingFragment
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCodeFragment
import com.privovik.squire.screens.home.personalapp.disconnect.DisconnectFromBarberFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarberFragment
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotificationsFragment
import com.privovik.squire.screens.review.prompt.FlagshipReviewPromptFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipCapturePhotoFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipGalleryFlowFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipGalleryFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipTakePhotoFlowFragment

class SimpleScreenFactory(val kind: Int) : FragmentScreenFactory {
    // kind selects the screen or intent to build
    override fun create(ctx: Any): Any =
        when (kind) {
            // Kinds 0 and 2 both pass the single shared
            // Screens.TakePhoto.flagshipPhotoScreensCreator, so these flows build their inner
            // screens with the same factories used by FlagshipPhotoScreensCreator.
            0 -> FlagshipTakePhotoFlowFragment.newInstance(Screens.TakePhoto.flagshipPhotoScreensCreator)
            1 -> FlagshipCapturePhotoFragment.newInstance()
            2 -> FlagshipGalleryFlowFragment.newInstance(Screens.TakePhoto.flagshipPhotoScreensCreator)
            3 -> EnvironmentSwitcherFragment.newInstance()
            4 -> AccountDetailsFragment.newInstance()
            5 -> EditNotificationsFragment.newInstance()
            6 -> EditPhoneFragment.newInstance()
            7 -> AccountFlowFragment.newInstance()
            8 -> AccountDeletionFlowFragment.newInstance()
            // An ACTION_VIEW Intent on a fixed market: URI. It needs no Context, so it can be
            // built before any activity is available.
            9 -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.privovik.flagship"))
            10 -> LocationSearchFragment.newInstance()
            11 -> BookingPromoCodeFragment.newInstance()
            12 -> BookingProcessingFragment.newInstance()
            13 -> BookingChooseLocationFragment.newInstance()
            14 -> BookingConfirmFragment.newInstance()
            15 -> FlagshipReviewPromptFragment.newInstance()
            16 -> {
                // The only branch that reads ctx. A caller passing anything other than an Android
                // Context gets a ClassCastException here.
                val intent = Intent(ctx as Context, MainActivity::class.java)
                // CLEAR_TASK only works together with NEW_TASK. Together they start MainActivity
                // in a fresh task and drop every activity already in that task, which acts as a
                // restart of the UI stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent
            }
            17 -> DisconnectFromBarberFragment.newInstance()
            18 -> SearchForProfessionalFragment.newInstance()
            // Any kind outside 0 to 19 reaches the else branch. For example, 20, the kind
            // FlagshipPhotoScreensCreator uses for its gallery screen, builds
            // FlagshipGalleryFragment, and so does -1.
            19 -> HomeWelcomeBarberFragment.newInstance()
            else -> FlagshipGalleryFragment.newInstance()
        }
}
