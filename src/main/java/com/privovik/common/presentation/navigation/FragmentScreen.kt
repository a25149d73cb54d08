package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import navigation.PermissionsFragmentScreen

/**
 * A screen that shows a new, argument-less [T], keyed by T's class name.
 */
internal inline fun <reified T : Fragment> fragmentScreen(): PermissionsFragmentScreen =
    PermissionsFragmentScreen(T::class.java.name, FragmentScreenFromCallback { T::class.java.newInstance() })
