/*
 * Describes the first sign-up step: a parcelable state of email, password and password rules, the
 * messages the screen can send, the output passed upward, and the injected dependencies. The
 * NotifyParent effect runs against those Deps to hand an Output, such as ContinueClicked, to the
 * ParentListener.
 */
package com.privovik.squire.screens.auth_flow.sign_up_step_1

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.common.auth.password_requirements.PasswordRequirement
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import navigation.Router
import javax.inject.Inject

object SignUpStep1 {

	@Parcelize
	data class State(
		val passwordRequirements: List<PasswordRequirement>,
		val email: String = "",
		val password: String = "",
	) : Parcelable {
		/**
		 * Derived from password on every construction and not written to the parcel, so it is
		 * recomputed whenever the state is copied or restored.
		 */
		@IgnoredOnParcel
		val unmetRequirements = passwordRequirements.filter { requirement ->
			!requirement.isSatisfiedBy(password)
		} as ArrayList<PasswordRequirement>

	}

	sealed class Msg {
		data class SetEmail(val email: String) : Msg()
		data class SetPassword(val password: String) : Msg()
		/**
		 * createdAt defaults to the uptime when the message is created, which lets timestamp-based
		 * throttling spot repeated taps.
		 */
		data class Continue(override val createdAt: Long = SystemClock.elapsedRealtime()) : Msg(), CanBeThrottledByTimestamp
		data class Close(override val createdAt: Long = SystemClock.elapsedRealtime()) : Msg(), CanBeThrottledByTimestamp
	}

	sealed class Output {
		data class ContinueClicked(val email: String, val password: String) : Output()
	}

	class Deps @Inject constructor(
		val router: Router,
		val parentListener: ParentListener
	)

	object Effects {
		data class NotifyParent(private val output: Output) : Effekt<Deps, Msg> by Effekt({ deps ->
			deps.parentListener.onOutput(output)
		})
	}

	interface ParentListener {
		fun onOutput(output: Output)
	}

}
