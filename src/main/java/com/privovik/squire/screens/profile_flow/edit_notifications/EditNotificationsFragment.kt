/*
 * The screen binds nine check boxes to toggle messages and a button to Save, and renders the state
 * back onto them. Clicks only dispatch messages; render is the one place that sets the boxes,
 * reading values from state.notificationSettings in the same order as the toggles list. Leaving
 * the screen goes through the Router from the fragment's scope, either on back or when the state
 * carries a dismissScreen event.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentEditNotificationsBinding
import com.privovik.squire.screens.profile_flow.edit_notifications.EditNotifications.Msg.NotificationToggled
import navigation.Router

class EditNotificationsFragment : EffektFragment<EditNotifications.State, EditNotifications.Msg, EditNotifications.Dependencies>(R.layout.fragment_edit_notifications) {

    private val binding by viewBindingFragment(FragmentEditNotificationsBinding::bind)

    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[EditNotificationsViewModel::class.java]
    }

    /**
     * A getter, so the list is rebuilt from binding on each use and is valid only while the view
     * exists. Its order must match the values list in render, because pairs are matched by index.
     */
    private val toggles get() = run {
        with(binding) {
            listOf(
                confirmPush to NotificationToggled.ToggleConfirmPush, confirmEmail to NotificationToggled.ToggleConfirmEmail,
                confirmPhone to NotificationToggled.ToggleConfirmPhone, cancelPush to NotificationToggled.ToggleCancelPush,
                cancelEmail to NotificationToggled.ToggleCancelEmail, cancelPhone to NotificationToggled.ToggleCancelPhone,
                reschedulePush to NotificationToggled.ToggleReschedulePush, rescheduleEmail to NotificationToggled.ToggleRescheduleEmail,
                reschedulePhone to NotificationToggled.ToggleReschedulePhone,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.back.setOnClickListener { scope.getInstance(Router::class.java).exit() }
        binding.save.setOnClickListener { dispatch(EditNotifications.Msg.Save) }
        // Taps change the state, which then checks the box; the box itself does not toggle.
        toggles.forEach { (box, msg) -> box.setOnClickListener { dispatch(msg) } }
    }

    override fun render(state: EditNotifications.State) {
        // The event is consumed once, so a later render carrying the same event does not exit
        // again.
        state.dismissScreen?.consume { scope.getInstance(Router::class.java).exit() }
        binding.progress.isVisible = state.isLoading
        // Save stays disabled until settings have loaded, and while a load or save is running.
        binding.save.isEnabled = !state.isLoading && state.notificationSettings != null
        val settings = state.notificationSettings ?: return
        val values = with(settings) {
            listOf(confirm.push, confirm.email, confirm.phone, cancel.push, cancel.email, cancel.phone, reschedule.push, reschedule.email, reschedule.phone)
        }
        // The index pairs a box with its value: confirmEmail is second in toggles, so it gets
        // values[1], which is confirm.email.
        toggles.forEachIndexed { i, (box, _) -> box.isChecked = values[i] }
    }

    companion object {
        fun newInstance() = EditNotificationsFragment()
    }
}
