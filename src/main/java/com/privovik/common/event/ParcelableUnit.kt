package com.privovik.common.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The content of an [Event] that carries nothing but its happening. */
@Parcelize
object ParcelableUnit : Parcelable
