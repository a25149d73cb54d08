/*
 * Permissions-aware screen whose factory calls the creator with the stored argument whenever the
 * factory is asked for a fragment.
 */
package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import navigation.FragmentScreenFactory
import navigation.PermissionsFragmentScreen

class SquireFragmentScreen<T>(
    private val argument: T,
    key: String? = null,
    creator: (T) -> Fragment
) : PermissionsFragmentScreen(key, FragmentScreenFactory { creator(argument) })
