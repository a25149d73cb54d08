package com.privovik.squire.screens.home.personalapp.barber

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The personal app's home screen takes no values; the args only key the screen.
 */
@Parcelize
class HomeBarberArgs : Parcelable
