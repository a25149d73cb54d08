/*
 * Supplies BookingMapViewModel by building a ViewModelFactory from the EffektFragment's scope and
 * the fragment, then passing the fragment, that factory and the view model class to
 * ParcelUtils.obtainViewModel. A new factory is made on every call.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import androidx.fragment.app.Fragment
import com.privovik.alerts.ParcelUtils
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import kotlin.jvm.functions.Function0

class BookingMapFragmentSpecialViewModel(
  private val fragment: Fragment,
  private val effektFragment: EffektFragment<*, *, *>,
) : Function0<BookingMapViewModel> {
  override fun invoke(): BookingMapViewModel {
    val viewModelFactory = ViewModelFactory(
      effektFragment.scope(),
      fragment,
    )
    return ParcelUtils.obtainViewModel(fragment, viewModelFactory, BookingMapViewModel::class.java)
  }
}
