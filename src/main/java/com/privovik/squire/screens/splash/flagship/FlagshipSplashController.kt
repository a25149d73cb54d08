/*
 * Supplies the flagship app's splash controller by injecting its dependencies and handing them to
 * CommonSplashController. It adds no behaviour of its own, so the inherited splash flow runs
 * unchanged, including the inherited createFragment.
 */
package com.privovik.squire.screens.splash.flagship

import navigation.Router
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.splash.CommonSplashController
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject

/**
 * The parameters arrive in one order and are passed to the base in another. When the base
 * signature changes, match each argument by type rather than by position.
 */
class FlagshipSplashController @Inject constructor(
    @FlowNavigation router: Router,
    configProvider: ConfigProvider,
    forceUpdateApi: ForceUpdateApi,
    forceUpdateStorage: ForceUpdateStorage,
    dispatchersHolder: DispatchersHolder,
    errorDelegate: ErrorDelegate,
    splashInputs: SplashInputs,
    splashOutputs: SplashOutputs,
    appVersion: AppVersion,
    remoteConfig: InitializableRemoteConfig,
) : CommonSplashController(
    router,
    appVersion,
    forceUpdateApi,
    forceUpdateStorage,
    dispatchersHolder,
    configProvider,
    errorDelegate,
    splashInputs,
    splashOutputs,
    remoteConfig
)
