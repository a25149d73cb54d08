/*
 * Factory whose create ignores its argument and always returns a new, empty Fragment.
 */
package com.privovik.squire.android.main

import androidx.fragment.app.Fragment
import navigation.FragmentScreenFactory

class LogoutFragmentScreen<A, R> : FragmentScreenFactory {
    override fun create(arg: Any): Any = Fragment()
}
