/*
 * Keeps a vertical stack of text views in step with the view model's list of alerts. A ShowAlert
 * input adds an alert with a fresh random id, and a HideAlert message removes it again. Each
 * render compares the state's ids with the views already on screen, drops the views whose alerts
 * are gone and adds views for new ones. Each new view posts its own HideAlert after the alert's
 * duration, so an alert goes away by passing back through the view model, and the next render then
 * removes its view.
 */
package com.privovik.alerts

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import com.privovik.alerts.data.Alert
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.mvu.v2.Upd
import java.util.UUID
import javax.inject.Inject

/**
 * Shows the app's in-app alerts stacked at the top of the screen; each goes after its duration.
 */
class AlertShowerFragment : EffektFragment<AlertShower.State, AlertShower.Msg, AlertShower.Deps>() {

    /**
     * Built on the first read, without locking; the provider hands back the same view model for
     * this fragment's store on later reads.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AlertShowerViewModel::class.java]
    }

    /**
     * Alert id to the view that shows it; it is how render knows an alert already has a view, so a
     * repeated render never adds a second one.
     */
    private val shown = mutableMapOf<String, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun render(state: AlertShower.State) {
        // Before the view is created, or after it is gone, the state is not drawn.
        val list = view as? LinearLayout ?: return
        val ids = state.alerts.map { it.id }.toSet()
        // filter copies the keys into a list before the map is changed; shown.remove returns the
        // view that removeView takes off the stack.
        shown.keys.filter { it !in ids }.forEach { list.removeView(shown.remove(it)) }
        // New alerts go below the ones already shown, in the state's order.
        state.alerts.filter { it.id !in shown }.forEach { alert ->
            val alertView = TextView(list.context).apply {
                text = alert.message.render(context)
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setPadding(32, 24, 32, 24)
                setBackgroundColor(
                    when (alert.type) {
                        AlertType.Error -> Color.rgb(0xB0, 0x1E, 0x1E)
                        AlertType.Info -> Color.rgb(0x1F, 0x4E, 0x79)
                        AlertType.Success -> Color.rgb(0x1E, 0x7B, 0x3A)
                    }
                )
            }
            shown[alert.id] = alertView
            list.addView(alertView)
            // For an alert of 3000 ms, HideAlert is dispatched 3000 ms after its view is added.
            alertView.postDelayed({ dispatch(AlertShower.Msg.HideAlert(alert)) }, alert.durationInMillis)
        }
    }
}

/**
 * Starts with no alerts and subscribes to inputs; the second lambda starts again from a given
 * state with the same subscription. HideAlert removes the alert equal to the one shown, and the
 * random id keeps alerts with the same message, type and duration apart. OnAlertJustShown leaves
 * the state unchanged.
 */
class AlertShowerViewModel @Inject constructor(savedStateHandle: SavedStateHandle, deps: AlertShower.Deps) :
    EffektViewModel<AlertShower.State, AlertShower.Msg, AlertShower.Deps>(
        Upd(AlertShower.State(emptyList()), setOf(AlertShower.Effects.SubscribeToInputs)),
        { Upd(it, setOf(AlertShower.Effects.SubscribeToInputs)) },
        { msg, state ->
            when (msg) {
                is AlertShower.Msg.Input -> when (val input = msg.input) {
                    is AlertShower.Input.ShowAlert -> Upd(
                        state.copy(alerts = state.alerts + Alert(UUID.randomUUID().toString(), input.message, input.type, input.durationInMillis)),
                        emptySet(),
                    )
                }
                is AlertShower.Msg.OnAlertJustShown -> Upd(state, emptySet())
                is AlertShower.Msg.HideAlert -> Upd(state.copy(alerts = state.alerts - msg.alert), emptySet())
            }
        },
        deps,
        savedStateHandle,
    )
