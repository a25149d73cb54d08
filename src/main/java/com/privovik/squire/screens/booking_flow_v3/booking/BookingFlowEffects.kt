package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput

class BookingFlowEffects {
    // Emits the screen into the input that the dependencies provide
    class UpdateCurrentScreen<Deps, Msg>(
        currentScreen: CurrentScreen,
        inputProvider: Deps.() -> CurrentScreenInput
    ) : Effekt<Deps, Msg> by Effekt.invoke<Deps, Msg>({ _, deps ->
        inputProvider(deps).emit(currentScreen)
    })

    // Emits the toolbar input into the inputs that the dependencies provide
    class SendToolbarInput<Deps, Msg>(
        toolbarInput: BookingFlow.ToolbarInput,
        inputProvider: Deps.() -> BookingFlow.ToolbarInputs
    ) : Effekt<Deps, Msg> by Effekt.invoke<Deps, Msg>({ _, deps ->
        inputProvider(deps).flow.emit(toolbarInput)
    })
}
