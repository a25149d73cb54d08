/*
 * Wraps a callback as a screen factory; create ignores its argument and casts the callback's
 * result to Fragment.
 */
package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import navigation.FragmentScreenFactory

internal class FragmentScreenFromCallback(private val creator: () -> Any?) : FragmentScreenFactory {

  override fun create(factory: Any): Fragment {
    return creator() as Fragment
  }
}
