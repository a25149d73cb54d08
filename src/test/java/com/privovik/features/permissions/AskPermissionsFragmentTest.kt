/*
 * Runs the ask-permissions screen inside a bare FragmentActivity under Robolectric, with the
 * application's scope bound by hand to a router, a permissions manager that reads the activity's
 * real grant state, a request launcher built on that same router, and a listener that records each
 * output. The bindings go in during @Before, ahead of any fragment being added. Each test adds the
 * fragment, taps its buttons, answers the system request through the activity's
 * onRequestPermissionsResult and idles the main looper after every step, so the fragment has
 * reacted before outputs are checked.
 */
package com.privovik.features.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.privovik.common.presentation.R
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.android.main.restored
import com.privovik.squire.android.main.started
import navigation.Router
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

@RunWith(RobolectricTestRunner::class)
class AskPermissionsFragmentTest {

    /**
     * A minimal camera permission: every text reuses one string and the icon is any drawable,
     * because the tests check only which permission name is requested and which permission set
     * comes out.
     */
    object Camera : Permission {
        override val permissionName = Manifest.permission.CAMERA
        override val title = Text.ResText(R.string.permissions_allow)
        override val subtitle = title
        override val rationale = title
        override val description = title
        override val icon = Image.ResImage(R.drawable.common_rounded_bottom_sheet_background)
    }

    /**
     * Built and started at construction. JUnit creates a new test instance per test, so each test
     * gets its own activity, outputs and router.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).started()
    private val activity = controller.get()
    /**
     * Every Output the listener receives, in order. The assertions compare the whole list, so an
     * extra or repeated output fails them.
     */
    private val outputs = mutableListOf<Permissions.Output>()
    private val router = Router()

    @Before
    fun bindTheHostScope() {
        Toothpick.openScope(activity.application).installModules(module {
            bind<Router>().toInstance(router)
            bind<PermissionsManager>().toInstance(object : PermissionsManager {
                // isGranted is derived from getPermissionState. The state is GRANTED only when the
                // activity's checkSelfPermission says so, and any other result maps to
                // CAN_BE_ASKED.
                override fun isGranted(permission: Permission) = getPermissionState(permission) == PermissionState.GRANTED
                override fun getPermissionState(permission: Permission) =
                    if (ContextCompat.checkSelfPermission(activity, permission.permissionName) == PackageManager.PERMISSION_GRANTED)
                        PermissionState.GRANTED else PermissionState.CAN_BE_ASKED
            })
            // The launcher is built on the same Router instance that is bound above.
            bind<PermissionsRequestLauncher>().toInstance(object : AndroidPermissionsRequestLauncher(router) {})
            bind<Permissions.PermissionsListener>().toInstance(object : Permissions.PermissionsListener {
                override fun onOutput(output: Permissions.Output) {
                    outputs += output
                }
            })
        })
    }

    @After
    fun closeScopes() = closeStarted()

    /**
     * Runs every task posted to the main looper, so clicks and results are fully handled before
     * the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the screen, taps allow and answers the system's request with [grantResult]. */
    private fun askAndAnswer(grantResult: Int): AskPermissionsFragment {
        val fragment = AskPermissionsFragment.newInstance(arrayOf(Camera))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        fragment.requireView().findViewById<android.view.View>(R.id.allow)!!.performClick()
        idle()
        // The shadow records the fragment's request. Its request code is passed back below so the
        // answer reaches that same request.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // On a grant the shadow application is granted the permission first, so the manager's
        // checkSelfPermission agrees with the result delivered next.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        }
        // The answer goes through the activity, which passes it on to the fragment. A denial
        // arrives as intArrayOf(PackageManager.PERMISSION_DENIED), which is -1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(grantResult))
        idle()
        return fragment
    }

    @Test
    fun aGrantedPermissionIsHandedOn() {
        askAndAnswer(PackageManager.PERMISSION_GRANTED)
        // A grant gives exactly one Finish output carrying the set {Camera}.
        assertEquals(listOf(Permissions.Output.Finish(setOf(Camera))), outputs)
    }

    @Test
    fun aDeniedPermissionLeavesNothingGrantedWhenTheScreenCloses() {
        val fragment = askAndAnswer(PackageManager.PERMISSION_DENIED)
        // A denial alone emits nothing. The screen stays open, and only the close tap emits Finish
        // with an empty set.
        assertEquals(emptyList<Permissions.Output>(), outputs)
        fragment.requireView().findViewById<android.view.View>(R.id.close)!!.performClick()
        idle()
        assertEquals(listOf(Permissions.Output.Finish(emptySet())), outputs)
    }

    @Test
    fun theScreenRestoredFromItsSavedStateAsksForTheSamePermission() {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AskPermissionsFragment.newInstance(arrayOf(Camera))).commitNow()
        val saved = Bundle()
        // The system ends the app in the background and later restores the screen from its saved state.
        controller.pause().stop().saveInstanceState(saved).destroy()
        // A new activity is rebuilt from the bundle, and its fragment manager recreates the
        // fragment. single() below also checks that exactly one fragment came back.
        val restored = Robolectric.buildActivity(FragmentActivity::class.java).restored(saved).get()
        idle()
        restored.supportFragmentManager.fragments.single().requireView().findViewById<android.view.View>(R.id.allow)!!.performClick()
        idle()
        // The recreated fragment asks for the camera again, so the permission list survived the
        // restore.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(restored).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
