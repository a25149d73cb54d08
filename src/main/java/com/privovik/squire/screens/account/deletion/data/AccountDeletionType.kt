package com.privovik.squire.screens.account.deletion.data

/**
 * How the customer leaves: [Delete] removes the account for good, [Disable] only deactivates it.
 */
enum class AccountDeletionType {
    Delete,
    Disable,
}
