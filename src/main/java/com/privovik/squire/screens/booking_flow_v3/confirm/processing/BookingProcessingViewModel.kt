/*
 * Builds the booking processing screen's view model by handing BookingProcessing's restore and
 * update functions, the injected Deps and the SavedStateHandle to EffektViewModel.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import androidx.lifecycle.SavedStateHandle

import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffect

import javax.inject.Inject

/**
 * A fresh screen starts from a default State with SubscribeToInputs as its first effect.
 */
class BookingProcessingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingProcessing.Deps
) : EffektViewModel<BookingProcessing.State, BookingProcessing.Msg, BookingProcessing.Deps>(
    init = BookingProcessing.State().withEffect(BookingProcessing.Effects.SubscribeToInputs),
    restore = BookingProcessing::restore,
    update = BookingProcessing::update,
    deps = deps,
    savedStateHandle = savedStateHandle
)
