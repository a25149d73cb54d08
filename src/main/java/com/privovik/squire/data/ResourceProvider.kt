package com.privovik.squire.data

import android.content.Context
import javax.inject.Inject

/**
 * Gives code without a view of its own the application's context, to read resources through.
 */
class ResourceProvider @Inject constructor(val context: Context)
