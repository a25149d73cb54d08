package com.privovik.common.analytics

/**
 * A tool that only needs to know who the user is (crash and monitoring reports).
 */
interface UserIdentifier {

    fun identify(userId: String?)
}
