package com.privovik.features.permissions

import com.privovik.common.presentation.viewmodel.EffektViewModel
import javax.inject.Inject

/**
 * Runs [Permissions] for [AskPermissionsFragment].
 */
class PermissionsViewModel @Inject constructor(
    deps: Permissions.Deps
) : EffektViewModel<Permissions.State, Permissions.Msg, Permissions.Deps>(
    Permissions.init,
    Permissions::update,
    deps
)
