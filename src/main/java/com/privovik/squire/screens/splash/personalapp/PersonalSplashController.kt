/*
 * Supplies the personal app's splash controller by injecting the same dependencies as the flagship
 * variant and passing them to CommonSplashController. It differs only in the fragment it builds:
 * the base flow asks createFragment for the screen and gets a PersonalSplashFragment.
 */
package com.privovik.squire.screens.splash.personalapp

import navigation.Router
import com.privovik.common.AppVersion
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.remoteconfig.InitializableRemoteConfig
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashFragment
import com.privovik.splash.forceupdate.ForceUpdateApi
import com.privovik.splash.forceupdate.ForceUpdateStorage
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.splash.CommonSplashController
import com.privovik.squire.screens.splash.SplashInputs
import com.privovik.squire.screens.splash.SplashOutputs
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject

class PersonalSplashController @Inject constructor(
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
) {

    /**
     * Hands the content-by-container id straight to PersonalSplashFragment.getInstance. Each call
     * builds a new fragment, and the id carries the arguments that the fragment reads.
     */
    override fun createFragment(id: SplashArgs.ContentByContainerId): SplashFragment {
        return PersonalSplashFragment.getInstance(id)
    }
}
