package com.privovik.squire.screens.splash.personalapp

import com.privovik.splash.SplashArgs
import com.privovik.squire.screens.splash.CommonSplashFragment

/** The personal app's splash screen: the common one, opened with the container it hands over to. */
class PersonalSplashFragment : CommonSplashFragment() {

    companion object {
        fun getInstance(args: SplashArgs.ContentByContainerId) = PersonalSplashFragment().apply { this.args = args }
    }
}
