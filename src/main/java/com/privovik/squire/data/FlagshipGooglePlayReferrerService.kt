package com.privovik.squire.data

import android.app.Application
import com.privovik.features.referrer.GooglePlayReferrerService
import javax.inject.Inject

/** The install referrer of this app, read and parsed as the base service does. */
class FlagshipGooglePlayReferrerService @Inject constructor(context: Application) : GooglePlayReferrerService(context)
