/*
 * Empty Toothpick module returned by the fragment's getModules; it takes the fragment but binds
 * nothing.
 */
package com.privovik.squire.screens.account.deletion.typeselection

import toothpick.config.Module

class AccountDeletionTypeSelectionModule(
    fragment: AccountDeletionTypeSelectionFragment
): Module()
