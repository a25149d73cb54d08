package com.privovik.common.activity

/**
 * Logged when an action needed the resumed activity and none was shown.
 */
class NoResumedActivityFound : IllegalStateException("No resumed activity found")
