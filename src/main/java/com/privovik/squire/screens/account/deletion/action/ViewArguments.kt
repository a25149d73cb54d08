package com.privovik.squire.screens.account.deletion.action

/**
 * What the action screen shows: the reasons to keep the account, or those against deleting it.
 */
data class ViewArguments(val mode: AccountDeletionActionViewArguments) {
    enum class AccountDeletionActionViewArguments { KeepAccount, DeleteAccount }
}
