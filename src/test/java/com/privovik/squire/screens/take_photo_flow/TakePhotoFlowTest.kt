/*
 * Runs the account flow in a bare FragmentActivity on a root scope signed in as the seeded
 * customer, with the bindings the screens need installed by hand in openProfile. Tests reach
 * screens through shown, which pumps the looper until a resumed, laid-out fragment of the wanted
 * type appears in the nested fragment tree. The screens are then driven by clicks, activity
 * results and touch events. openProfile sets root, which the first test later reads to ask the
 * server for the customer, so openProfile must run first in each test.
 */
package com.privovik.squire.screens.take_photo_flow

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.common.trymonad.Try
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.PermissionsManager
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.main.started
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import java.io.File
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import navigation.Router
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.ktp.binding.module

/** The profile's photo flow: a photo chosen in the gallery and accepted in its preview (not left by its back arrow) becomes the customer's avatar; the camera's back arrow closes the flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TakePhotoFlowTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun aPhotoPickedInTheGalleryIsUploadedAsTheAvatar() {
        val details = openProfile()
        val activity = details.requireActivity()
        val application = RuntimeEnvironment.getApplication()
        // Tapping the avatar opens the capture screen, from which the gallery is reached.
        details.requireView().findViewById<View>(R.id.avatarView)!!.performClick()
        shown<FlagshipCapturePhotoFragment>(activity).binding.galleryButton.performClick()
        val gallery = shown<FlagshipGalleryFragment>(activity)
        // The drawable state of the confirm button before any pick, kept to compare with its look
        // once it is enabled.
        val disabledLook = gallery.binding.confirmButton.background.current
        // A 300 by 400 JPEG at quality 90, written to the cache directory to stand as the
        // gallery's pick.
        val picked = File(application.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The intent the gallery button started is answered with RESULT_OK and the file's URI, as
        // a picker app would.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // The pick is processed asynchronously, so confirm is enabled only after it has been
        // handled.
        runUntil { gallery.binding.confirmButton.isEnabled }
        // The check stands on a square of a finger's size, which looks other once it can be tapped.
        assertTrue("the confirm button has room to be tapped", gallery.binding.confirmButton.run { isShown && width >= 48 * resources.displayMetrics.density })
        assertNotSame(disabledLook, gallery.binding.confirmButton.background.current)
        // The local path of the picked photo, compared below byte for byte with what the server
        // serves.
        val photoPath = gallery.viewModel.runtime.state.photoPath!!
        gallery.binding.confirmButton.performClick()
        // The preview's back arrow returns to the gallery; its Use photo uploads.
        shown<FlagshipPhotoPreviewFragment>(activity).binding.backButton!!.performClick()
        // Waits until the preview has left the tree, so the next shown finds the gallery resumed
        // again.
        runUntil { fragments(activity.supportFragmentManager).none { it is FlagshipPhotoPreviewFragment } }
        shown<FlagshipGalleryFragment>(activity).binding.confirmButton.performClick()
        shown<FlagshipPhotoPreviewFragment>(activity).binding.primaryButton!!.performClick()

        // The profile gets a main photo only after the upload has gone through.
        runUntil { details.viewModel.runtime.state.customer?.mainPhoto != null }
        // Fetched again through the repository from the server; the cast fails the test on an
        // error result.
        val onServer = runBlocking { root.getInstance(CustomersRepository::class.java).getCustomerById("cus_1") } as Try.Success
        val avatar = details.viewModel.runtime.state.customer!!.mainPhoto!!
        assertEquals(onServer.value.mainPhoto?.id, avatar.id)
        assertArrayEquals(File(photoPath).readBytes(), URL(avatar.url).readBytes())
    }

    @Test
    fun theCameraBackArrowLeavesTheProfileTouchableAndItsAvatarOpensThePhotoFlowAgain() {
        val details = openProfile()
        val activity = details.requireActivity()
        val avatar = details.requireView().findViewById<View>(R.id.avatarView)!!
        avatar.performClick()
        // The capture screen's own back arrow, not the system back key.
        shown<FlagshipCapturePhotoFragment>(activity).binding.backButton!!.performClick()
        runUntil { fragments(activity.supportFragmentManager).none { it is FlagshipCapturePhotoFragment } }
        // A finger on the avatar, as the user taps it: an empty flow left over the profile would take the touch.
        val at = IntArray(2).also { avatar.getLocationInWindow(it) }
        // DOWN and then UP are sent through the decor view, so hit-testing decides who gets the
        // touch, unlike performClick. Both events use time 0 and meta state 0.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(
            MotionEvent.obtain(0, 0, action, at[0] + avatar.width / 2f, at[1] + avatar.height / 2f, 0))
        // The capture screen opens again, so the tap reached the avatar.
        shown<FlagshipCapturePhotoFragment>(activity)
        // Exactly one flow fragment, so the closed flow did not linger beside the new one.
        assertEquals(1, fragments(activity.supportFragmentManager).count { it is FlagshipTakePhotoFlowFragment })
    }

    /**
     * Reading this before openProfile has run throws UninitializedPropertyAccessException.
     */
    private lateinit var root: Scope

    /** The seeded customer signed in, with the camera allowed, on the profile that the photo flow starts from. */
    private fun openProfile(): AccountDetailsFragment {
        root = rootScopeOn(server).apply { signInSeededCustomer(server) }
        runBlocking { root.getInstance(CustomersRepository::class.java).refreshCustomer() }
        // What MainActivity's module and the root flow bind for the screens under them.
        root.installModules(module {
            // The Router is bound under the FlowNavigation name, separate from any unnamed Router
            // binding.
            bind(Router::class.java).withName(FlowNavigation::class.java).toInstance(Router())
            bind(PermissionsManager::class.java).to(AndroidPermissionsManager::class.java).singleton()
            // Errors are dropped, and the callback is never invoked.
            bind(GlobalErrorManager::class.java).toInstance(object : GlobalErrorManager {
                override fun show(text: Text, callback: () -> Unit) = Unit
            })
        })
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Uses the started() helper from the app's main package on a plain FragmentActivity
        // instead of MainActivity.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).started().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, Screens.Account.flow().fragmentCreator.create(activity) as Fragment).commitNow()
        // Returns only once the details screen has loaded its customer.
        return shown<AccountDetailsFragment>(activity).also { details -> runUntil { details.viewModel.runtime.state.customer != null } }
    }

    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T {
        var found: T? = null
        runUntil {
            // Takes the last match in the depth-first list. Requiring it to be resumed and have a
            // non-zero width skips fragments left in the back stack or not yet laid out.
            found = fragments(activity.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isResumed && it.requireView().width > 0 }
            found != null
        }
        // runUntil has already asserted that found is set, so the !! cannot fail here.
        return found!!
    }

    /**
     * Depth first: each fragment comes before the fragments of its own child manager.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun runUntil(done: () -> Boolean) {
        // Ten seconds of wall-clock time, whatever amount of looper time has passed.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round runs 100 ms of main-looper time and then sleeps 10 ms of real time for
            // the server's threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Fails the test when the deadline passes first.
        assertTrue(done())
    }
}
