package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.I_2
import screens.FragmentScreenFactory

internal class FragmentScreenFromCallback(private val creator: () -> Any?) : FragmentScreenFactory<I_2, Fragment> {

  override fun invoke(factory: I_2): Fragment {
    // The cast is unchecked until runtime; a creator that returns null or a non-Fragment throws
    // here.
    return creator() as Fragment
  }
}
