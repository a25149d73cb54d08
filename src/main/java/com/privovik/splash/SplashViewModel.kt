package com.privovik.splash

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.upd
import javax.inject.Inject

/**
 * Starts from [Splash.init]; a restored state follows the controller again.
 */
class SplashViewModel @Inject constructor(savedStateHandle: SavedStateHandle, deps: Splash.Deps) :
    EffektViewModel<Splash.State, Splash.Msg, Splash.Deps>(
        Splash.init(),
        { state -> state.upd(Splash.Effects.SubscribeToSplashController) },
        Splash::update,
        deps,
        savedStateHandle
    )
