/*
 * Checks that a FragmentActivity implementing HeadlessFeaturesHost already holds, right after
 * onCreate, the view models its headlessFeatures() lists. Those view models are built from the
 * Toothpick scope passed to setupHeadlessFeatures. Toothpick.reset after each test closes the
 * "host" scope so it doesn't carry into other tests.
 */
package com.privovik.common.presentation.fragments

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privovik.pop_up_messages.PopUpMessagesHeadlessModule
import com.privovik.pop_up_messages.PopUpMessagesHeadlessViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import toothpick.Toothpick

@RunWith(RobolectricTestRunner::class)
class HeadlessFeaturesHostTest {

    class Host : FragmentActivity(), HeadlessFeaturesHost {
        init {
            // Runs in init, so the setup is in place before create() runs. The lambda opens the
            // scope and installs the module that supplies PopUpMessagesHeadlessViewModel.
            setupHeadlessFeatures(this) { Toothpick.openScope("host").apply { installModules(PopUpMessagesHeadlessModule()) } }
        }

        override fun headlessFeatures(): List<Class<*>> = listOf(PopUpMessagesHeadlessViewModel::class.java)
    }

    @After
    fun closeScopes() = Toothpick.reset()

    /** Once created, the host already holds the view model, built by its generated factory from the scope. */
    @Test
    fun createdHostHoldsItsHeadlessViewModels() {
        val host = Robolectric.buildActivity(Host::class.java).create().get()
        // ViewModelProvider calls the factory only when the store has no instance for the class.
        // If the host had not stored one, this factory's error would fail the test.
        val noNewOne = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = error("not created with the host")
        }
        assertNotNull(ViewModelProvider(host, noNewOne)[PopUpMessagesHeadlessViewModel::class.java])
    }
}
