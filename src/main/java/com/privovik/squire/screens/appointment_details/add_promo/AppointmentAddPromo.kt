/*
 * Describes a screen that applies a promo code to an appointment's sale order as MVU pieces. State
 * holds the screen arguments, the entered code, a loading/result ContentState and a one-shot
 * dismiss event, and it is parcelled by hand. Msg values cover typing, applying and the API
 * result, and Effects run against Deps. ApplyPromoCode turns the repository call's Try into a Msg,
 * and NotifyParent hands an Output to the ParentListener injected in Deps. State's writeToParcel
 * and CREATOR must stay in step, field by field.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import android.os.Parcel
import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.appointments.api.AddPromoCodeRequest
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 *  - Apply a promo code for an appointment
 *  1. [Effects.ApplyPromoCode] sends the code for the sale order
 *  2. [Msg.AppointmentUpdatePromoCodedResult] carries the result
 *  3. [Effects.NotifyParent] passes an [Output] to the [ParentListener]
 */
object AppointmentAddPromo {
    data class State(
        val appointmentAddPromoArgs: AppointmentAddPromoArgs,
        val contentState: ContentState,
        val code: String? = null,
        val dismissScreen: Event<ParcelableUnit>? = null,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Fields are written in the fixed order args, contentState, code, dismissScreen, and
         * createFromParcel reads them back in that same order, so adding or reordering a field on
         * only one side corrupts restored state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The args are written inline without a class header, which is why they are read back
            // through AppointmentAddPromoArgs.CREATOR directly rather than through readParcelable.
            appointmentAddPromoArgs.writeToParcel(dest, flags)
            dest.writeParcelable(contentState, flags)
            dest.writeString(code)
            dest.writeParcelable(dismissScreen, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(source: Parcel): State {
                    val appointmentAddPromoArgs = AppointmentAddPromoArgs.CREATOR.createFromParcel(source)
                    // contentState is never written as null, so the !! only fails when the parcel
                    // did not come from the writeToParcel above.
                    val contentState = source.readParcelable<ContentState>(State::class.java.classLoader)!!
                    val code = source.readString()
                    // dismissScreen may be null, and a null written by writeParcelable reads back
                    // as null here.
                    val dismissScreen = source.readParcelable<Event<ParcelableUnit>>(State::class.java.classLoader)
                    return State(
                        appointmentAddPromoArgs = appointmentAddPromoArgs,
                        contentState = contentState,
                        code = code,
                        dismissScreen = dismissScreen,
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<State>(size)
            }
        }

        sealed class ContentState : Parcelable {
            @Parcelize
            data object Idle : ContentState()
            @Parcelize
            data object Loading : ContentState()
            @Parcelize
            data object Success : ContentState()
            @Parcelize
            data class Error(val errorText: Text) : ContentState()
        }
    }

    sealed class Msg {
        data class PromoCodeUpdated(val promoCode: String) : Msg()
        data object ApplyClicked : Msg()
        data class AppointmentUpdatePromoCodedResult(val result: Try<Unit>) : Msg()
    }

    sealed class Output {
        data object PromoApplied : Output()
    }

    class Deps @Inject constructor(
        val appointmentAddPromoArgs: AppointmentAddPromoArgs,
        val appointmentsRepository: AppointmentsRepository,
        alertShowerInputs: AlertShower.Inputs,
        errorDelegate: ErrorDelegate,
        router: Router,
        val parentListener: ParentListener,
    )

    interface ParentListener {
        fun onOutput(output: Output)
    }

    class Effects {
        /**
         * The Try<Unit> from applyPromoCode is passed on unchanged, so success and failure both
         * arrive as AppointmentUpdatePromoCodedResult.
         */
        data class ApplyPromoCode(val saleOrderId: String, val promoCode: String) : Effekt<Deps, Msg> by Effekt.builder().launch(
            { deps ->
                deps.appointmentsRepository.api.applyPromoCode(saleOrderId = saleOrderId, request = AddPromoCodeRequest(code = promoCode)).let { result ->
                    Msg.AppointmentUpdatePromoCodedResult(
                        result = result
                    )
                }
            }
        )

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.of({ deps ->
            deps.parentListener.onOutput(output)
        })
    }
}
