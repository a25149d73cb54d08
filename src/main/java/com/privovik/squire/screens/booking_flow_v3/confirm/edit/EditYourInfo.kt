package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import com.privovik.common.trymonad.Try
import com.privovik.resources.Text
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.otp.OtpFlow
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The implementation for a screen from which a user can edit their info or reset their passcode
 */
class EditYourInfo {

	class Deps @Inject constructor(
		val args: EditYourInfoArgs,
		val router: Router,
		val output: ParentListener,
		val customersRepository: CustomersRepository,
		val alertShower: AlertShower.Inputs,
		val errorDelegate: ErrorDelegate,
		val otpFlowResult: BookingConfirmFlow.OtpFlowResultInput,
	)

	/** Receives the outputs of this screen */
	interface ParentListener {
		fun onOutput(output: Output)
	}

	sealed class Output

	data class Model(
		/** These args define which Customer's info we're editing */
		val customer: EditYourInfoArgs,

		/** The contact information shown on this screen */
		val contactInformation: ContactInformation.State,
	)

	sealed class Msg {

		/** Child msg */
		data class ContactInfoMsgWrapper(val childMsg: ContactInformation.Msg) : Msg()

		/** Signal to request a reset-passcode flow */
		object ResetPasscode : Msg()

		/** Close the screen */
		object Close : Msg()

		/** Signal coming from [BookingConfirmFlow] carrying an output of the OTP flow */
		data class HandleOtpFlowOutput(val output: OtpFlow.Output) : Msg()

		/** Signal indicating that customer's Name updating is done, either successfully or with
		 * a failure */
		data class UpdateNameResult(val result: Try<*>) : Msg()
	}

	/** Side effects run with the screen's [Deps] */
	sealed class Effects<R>(val run: suspend CoroutineScope.(Deps) -> R) {

		/** Turns the OTP flow results into messages of this screen */
		object SubscribeToInputs : Effects<Flow<Msg>>({ deps ->
			deps.otpFlowResult.map { Msg.HandleOtpFlowOutput(it) }
		})

		/**
		 * The repository call's Try, success or failure, is wrapped in UpdateNameResult so the
		 * screen handles both outcomes as a message.
		 */
		class UpdateName(name: Name) : Effects<Msg>({ deps ->
			Msg.UpdateNameResult(deps.customersRepository.updateCustomerName(deps.args.customer.id, name))
		})

		/**
		 * Forwards an output to the parent listener from within the effect runner.
		 */
		class NotifyParent(output: Output) : Effects<Unit>({ deps ->
			deps.output.onOutput(output)
		})

		/** Shows a success alert naming what changed compared to [previousState] */
		class ChangedDataNotificationEffect(previousState: ContactInformation.State) : Effects<Unit>(notify@{ deps ->
			val currentState = ContactInformation.init(deps.args.customer)
			// Each field is compared against the state the screen held before the edit; only
			// fields that differ are reported.
			val nameSame = currentState.name == previousState.name
			val phoneSame = currentState.phone == previousState.phone
			val emailSame = currentState.email == previousState.email
			// Booleans are turned into 0 or 1 so the changed fields can be summed.
			val countIfTrue: (Boolean) -> Int = { if (it) 1 else 0 }
			val text = when {
				// More than one of name, phone and email changed, so a single combined message is
				// shown instead of a field-specific one.
				countIfTrue(!nameSame) + countIfTrue(!phoneSame) + countIfTrue(!emailSame) > 1 -> Text.ResText(2131951982)
				!nameSame -> Text.ResText(2131951983)
				!phoneSame -> Text.ResText(2131951984)
				// When nothing changed, the effect returns without emitting, so no alert is shown.
				!emailSame -> Text.ResText(2131951981)
				else -> return@notify
			}
			deps.alertShower.flow.emit(AlertShower.Input.ShowAlert(text, AlertType.Success))
		})
	}

	/**
	 * The contact information starts from the customer in the given args, the same source the
	 * change notification later compares against.
	 */
	fun init(args: EditYourInfoArgs): Model {
		return Model(
			customer = args,
			contactInformation = ContactInformation.init(args.customer)
		)
	}
}
