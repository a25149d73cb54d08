package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import screens.FragmentScreenFactory
import screens.PermissionsFragmentScreen

class SquireFragmentScreen<T>(
    private val argument: T,
    key: String? = null,
    creator: (T) -> Fragment
) : PermissionsFragmentScreen(key, FragmentScreenFactory { creator(argument) })
