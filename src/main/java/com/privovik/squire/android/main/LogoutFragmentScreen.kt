package com.privovik.squire.android.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.I_2
import navigation.FragmentScreenFactory

/**
 * Type parameters A and R are unused. Each create call returns a new, empty Fragment.
 */
class LogoutFragmentScreen<A, R> : FragmentScreenFactory<I_2, Fragment> {
    override fun create(fm: I_2): Fragment = Fragment()
}
