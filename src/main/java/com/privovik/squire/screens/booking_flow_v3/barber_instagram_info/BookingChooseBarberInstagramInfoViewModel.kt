/*
 * Turns the injected barber args into screen State and handles its one message,
 * OnInstagramInfoClicked, by requesting that Instagram be opened. init keeps only the first six
 * Instagram images, or fewer if the barber has fewer, together with the nickname. restore reuses a
 * saved state unchanged and emits no effect, so the photos and nickname survive process recreation
 * without being rebuilt from the args.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.Deps
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.Effects
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.Msg
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.BookingChooseBarberInstagramInfo.State
import javax.inject.Inject

class BookingChooseBarberInstagramInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Deps
) :
    EffektViewModel<State, Msg, Deps>(
        init = Upd(
            State(
                deps.args.barber.instagramImages.take(6),
                deps.args.barber.instagramNickName
            )
        ),
        restore = { state -> Upd(state) },
        update = { msg, state ->
            when (msg) {
                is Msg.OnInstagramInfoClicked -> {
                    // Copying the nickname into a local val lets it smart-cast to a non-null
                    // String after the isNullOrBlank check, which OpenInstagram needs.
                    val nickName = state.nickName

                    // A null, empty or whitespace-only nickname returns the state unchanged and
                    // emits no effect.
                    if (nickName.isNullOrBlank()) {
                        Upd(state)
                    } else {
                        state withEffect Effects.OpenInstagram(nickName)
                    }
                }
            }
        },
        deps = deps,
        savedStateHandle = savedStateHandle
    )
