/*
 * Binds the SurveysHeadless init, restore and update functions, the deps and the SavedStateHandle
 * into an EffektViewModel, with no logic of its own.
 */
package com.privovik.surveys.headless

import androidx.lifecycle.SavedStateHandle

import com.privovik.common.presentation.viewmodel.EffektViewModel

import javax.inject.Inject

class SurveysHeadlessViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        deps: SurveysHeadless.Deps
) : EffektViewModel<SurveysHeadless.State, SurveysHeadless.Msg, SurveysHeadless.Deps>(
        SurveysHeadless.init(),
        SurveysHeadless::restore,
        SurveysHeadless::update,
        deps,
        savedStateHandle)
