package com.privovik.squire.screens.home.personalapp.search.details.data

import android.os.Parcelable
import com.privovik.squire.data.features.barbers.BarberFromSearch
import kotlinx.parcelize.Parcelize

/**
 * The professional picked from the search list.
 */
@Parcelize
data class SearchProfessionalDetailsArgs(val barberFromSearch: BarberFromSearch) : Parcelable
