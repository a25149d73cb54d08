/*
 * Builds a real FragmentActivity with a FrameLayout container and a Cicerone router whose
 * FragmentNavigator targets that container. It then sends RestoreAccount to
 * AccountDisabledViewModel twice. After the main looper runs, exactly one ACTION_SENDTO intent
 * must have started, with the customer's email in the subject, and the activity must be finishing.
 */
package com.privovik.squire.screens.account.disabled

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.DisabledCustomer
import navigation.Cicerone
import navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.ZonedDateTime

/** The disabled-account notice on an activity's navigator: asking to restore opens one email to support, then the notice closes. */
@RunWith(RobolectricTestRunner::class)
class AccountDisabledTest {

    @Test
    fun restoringOpensOneEmailToSupportAndCloses() {
        // The same id is given to the FragmentNavigator below, so its fragment transactions go
        // into this FrameLayout.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setContentView(FrameLayout(this).apply { id = 0x7f0f0001 }) }
        val router = Cicerone.create().also { it.getNavigatorHolder().setNavigator(FragmentNavigator(activity, 0x7f0f0001)) }.router
        val customer = Customer("cus_9", null, Name("Ada", "King"), null, "ada@example.com", true, true, emptyList())
        val viewModel = AccountDisabledViewModel(SavedStateHandle(), AccountDisabled.Deps(DisabledCustomer(customer, ZonedDateTime.now()), router))

        viewModel.dispatch(AccountDisabled.Msg.RestoreAccount)
        viewModel.dispatch(AccountDisabled.Msg.RestoreAccount)
        // Idles the main looper so any posted navigation runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("Restore Account: ada@example.com", email.getStringExtra(Intent.EXTRA_SUBJECT))
        // Each nextStartedActivity call consumes one started intent, so null on the second call
        // means only one email was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
