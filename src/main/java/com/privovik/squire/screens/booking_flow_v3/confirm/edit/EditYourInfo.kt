package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import com.privovik.squire.R
import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.alerts.data.AlertType
import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformation
import com.privovik.squire.screens.otp.OtpFlow
import com.privovik.squire.screens.otp.data.ChangeToConfirm
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize

/**
 * The implementation for a screen from which a user can edit their info or reset their passcode
 */
object EditYourInfo {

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

	sealed class Output {
		/** The phone and/or email changes that must be confirmed with a one-time code */
		data class ConfirmChanges(val changes: List<ChangeToConfirm>) : Output()
	}

	@Parcelize
	data class State(
		val customer: Customer,
		val initial: ContactInformation.State,
		val current: ContactInformation.State,
		val processingState: ProcessingState,
	) : Parcelable {
		enum class ProcessingState { Idle, NameProcessing, PhoneOrEmailProcessing, Completed }

		val isValid: Boolean get() = current.isValid
	}

	data class Model(
		/** These args define which Customer's info we're editing */
		val customer: EditYourInfoArgs,

		/** The contact information shown on this screen */
		val contactInformation: ContactInformation.State,
	)

	sealed class Msg {

		/** Child msg */
		data class ContactInfoMsgWrapper(val childMsg: ContactInformation.Msg) : Msg()

		/** A field of the contact form was edited */
		data class OnContactInformationPropertyChanged(val change: ContactInformation.Msg) : Msg()

		object OnConfirmClicked : Msg()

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
	sealed class Effects<R>(val run: suspend CoroutineScope.(Deps) -> R) : Effekt<Deps, Msg> {
		override val block: suspend CoroutineScope.(Deps) -> Any? get() = run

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
			val currentState = ContactInformation.fromCustomer(deps.args.customer)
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
				countIfTrue(!nameSame) + countIfTrue(!phoneSame) + countIfTrue(!emailSame) > 1 -> Text.ResText(R.string.edit_your_info_info_updated)
				!nameSame -> Text.ResText(R.string.edit_your_info_name_updated)
				!phoneSame -> Text.ResText(R.string.edit_your_info_phone_updated)
				// When nothing changed, the effect returns without emitting, so no alert is shown.
				!emailSame -> Text.ResText(R.string.edit_your_info_email_updated)
				else -> return@notify
			}
			deps.alertShower.emit(AlertShower.Input.ShowAlert(text, AlertType.Success))
		})

		/** Shows the error of a failed update */
		class ShowError(error: Throwable) : Effects<Unit>({ deps ->
			deps.alertShower.emit(AlertShower.Input.ShowAlert(deps.errorDelegate.toText(error), AlertType.Error))
		})
	}

	/**
	 * The contact information starts from the customer in the given args, the same source the
	 * change notification later compares against.
	 */
	fun init(args: EditYourInfoArgs): Model {
		return Model(
			customer = args,
			contactInformation = ContactInformation.fromCustomer(args.customer)
		)
	}

	fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
		is Msg.ContactInfoMsgWrapper -> Upd(state.copy(current = ContactInformation.update(state.current, msg.childMsg)))
		is Msg.OnContactInformationPropertyChanged -> Upd(state.copy(current = ContactInformation.update(state.current, msg.change)))
		// The name is saved first; phone and email changes then go through the one-time-code flow.
		is Msg.OnConfirmClicked -> when {
			!state.isValid || state.processingState != State.ProcessingState.Idle -> Upd(state)
			state.current.name != state.initial.name ->
				Upd(state.copy(processingState = State.ProcessingState.NameProcessing), Effects.UpdateName(state.current.name))
			else -> confirmPhoneOrEmail(state)
		}
		is Msg.UpdateNameResult -> when (val result = msg.result) {
			is Try.Success -> confirmPhoneOrEmail(state.copy(initial = state.initial.copy(firstName = state.current.firstName, lastName = state.current.lastName)))
			is Try.Failure -> Upd(state.copy(processingState = State.ProcessingState.Idle), Effects.ShowError(result.error))
		}
		is Msg.HandleOtpFlowOutput -> when (val output = msg.output) {
			is OtpFlow.Output.AllChangesConfirmed -> completed(state)
			// The confirmed changes stand; the form opens again for the declined ones.
			is OtpFlow.Output.ChangesNotConfirmed -> Upd(state.copy(
				processingState = State.ProcessingState.Idle,
				initial = output.confirmedChanges.fold(state.initial) { info, change ->
					when (change) {
						is ChangeToConfirm.Phone -> info.copy(phone = change.phone)
						is ChangeToConfirm.Email -> info.copy(email = change.email)
					}
				},
			))
		}
		// Nothing in the confirm flow resets a passcode.
		is Msg.ResetPasscode -> Upd(state)
		is Msg.Close -> Upd(state.copy(processingState = State.ProcessingState.Completed))
	}

	private fun confirmPhoneOrEmail(state: State): Upd<State, Msg, Deps> {
		val changes = listOfNotNull(
			state.current.phone?.takeIf { it != state.initial.phone }?.let { ChangeToConfirm.Phone(it) },
			state.current.email?.takeIf { it != state.initial.email }?.let { ChangeToConfirm.Email(it) },
		)
		return if (changes.isEmpty()) completed(state)
		else Upd(state.copy(processingState = State.ProcessingState.PhoneOrEmailProcessing), Effects.NotifyParent(Output.ConfirmChanges(changes)))
	}

	private fun completed(state: State): Upd<State, Msg, Deps> =
		Upd(state.copy(processingState = State.ProcessingState.Completed), Effects.ChangedDataNotificationEffect(state.current))
}
