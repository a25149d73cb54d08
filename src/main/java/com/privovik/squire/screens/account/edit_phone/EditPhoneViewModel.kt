/*
 * Starts from EditPhone.init; after process death the reply to a request in flight is lost, so
 * restore clears isLoading to let submit work again.
 */
package com.privovik.squire.screens.account.edit_phone

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class EditPhoneViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: EditPhone.Deps,
) : EffektViewModel<EditPhone.State, EditPhone.Msg, EditPhone.Deps>(
    EditPhone.init(),
    { Upd(it.copy(isLoading = false), emptySet()) },
    EditPhone::update,
    deps,
    savedStateHandle,
)
