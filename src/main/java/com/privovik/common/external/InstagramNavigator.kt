package com.privovik.common.external

import android.content.Context
import javax.inject.Inject

/**
 * Holds the context that Instagram profile links are resolved against.
 */
class InstagramNavigator @Inject constructor(
    val context: Context
)
