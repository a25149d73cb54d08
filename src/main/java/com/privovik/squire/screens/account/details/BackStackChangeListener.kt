/*
 * Turns each fragment back-stack change into an OnBackStackChanged message for the account details
 * fragment.
 */
package com.privovik.squire.screens.account.details

import androidx.fragment.app.FragmentManager
import com.privovik.squire.screens.account.details.AccountDetails.Msg

class BackStackChangeListener(
    val fragment: AccountDetailsFragment,
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // The count is read from the parent fragment manager when the callback fires.
        fragment.dispatch(Msg.OnBackStackChanged(fragment.parentFragmentManager.backStackEntryCount))
    }
}
