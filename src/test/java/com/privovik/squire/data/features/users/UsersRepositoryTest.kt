package com.privovik.squire.data.features.users

import android.app.Application
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.StandInServer
import com.privovik.squire.data.rootScopeOn
import com.privovik.squire.data.signInSeededCustomer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsersRepositoryTest {

    @get:Rule val standIn = StandInServer()
    private val server = standIn.server

    @Test
    fun readsTheSignedInUsersNotificationSettingsThenClosesTheAccount() = runBlocking(Dispatchers.IO) {
        // Inside apply, sign-in runs on the scope before the repository is taken from it, so the
        // repository starts signed in.
        val repository = rootScopeOn(server).apply { signInSeededCustomer(server) }.getInstance(UsersRepository::class.java)

        assertTrue(repository.getNotificationSettings() is Try.Success)
        assertEquals(Try.Success(Unit), repository.deactivateAccount())
        assertTrue(repository.getNotificationSettings() is Try.Failure)
    }
}
