package com.privovik.common.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.analytics.AnalyticsScreenName
import com.privovik.common.presentation.viewmodel.EffektViewModel
import java.util.UUID
import toothpick.Scope
import toothpick.config.Module

/**
 * A screen run by an [EffektViewModel]: each state of the feature is given to [render] while the
 * view lives, and the view sends the feature its messages through [dispatch].
 *
 * The screen's Toothpick scope is a sub-scope of the parent fragment's or the activity's scope,
 * with [getModules] installed, kept across configuration changes by a [ScopeHolderViewModel].
 */
abstract class EffektFragment<State, in Msg, Deps>(@LayoutRes layoutId: Int = 0) : Fragment(layoutId), ScopeProvider {

    abstract val viewModel: EffektViewModel<*, in Msg & Any, *>

    abstract fun render(state: State)

    open fun getModules(): Array<Module> = emptyArray()

    /** A one-off message of the feature for the view; none by default. */
    open fun onMessage(msg: Msg) = Unit

    /** The name this screen is tracked under: its class by default. */
    open fun getAnalyticsScreenName(): AnalyticsScreenName = AnalyticsScreenName.ClassName(this::class)

    /** The custom animations of this screen's transaction; null keeps the defaults. */
    open fun fragmentAnimation(): FragmentAnimation? = null

    /** Pads the screen's views by the window insets; called once the view is created. */
    open fun applyInsets() = Unit

    /** What the system back does while this screen shows; null leaves it to the screens below. */
    open val backButtonCallback: (() -> Unit)? = null

    /** The system back's callback registered for [backButtonCallback]; a screen may turn it off. */
    protected var systemBackCallback: OnBackPressedCallback? = null

    fun dispatch(msg: Msg & Any) {
        viewModel.dispatch(msg)
    }

    /**
     * The id is kept in the arguments, so the re-created fragment reopens the same scope. Its key
     * names the class, since a nested fragment is given its host's arguments.
     */
    override fun getScopeId(): String {
        val arguments = arguments ?: Bundle().also { arguments = it }
        val key = "$SCOPE_ID:${javaClass.name}"
        return arguments.getString(key) ?: "${javaClass.name}:${UUID.randomUUID()}".also {
            arguments.putString(key, it)
        }
    }

    val scope: Scope get() = scope()

    fun scope(): Scope {
        val parentScopeId: Any = (parentFragment as? ScopeProvider)?.getScopeId()
            ?: (activity as? ScopeProvider)?.getScopeId()
            ?: requireActivity().application
        return ViewModelProvider(this)[ScopeHolderViewModel::class.java]
            .openScope(parentScopeId, getScopeId(), ::getModules)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets()
        backButtonCallback?.let { callback ->
            systemBackCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { callback() }
        }
        // Starts the feature (its init effects) if no message has started it yet.
        viewModel.runtime
        viewModel.liveState.observe(viewLifecycleOwner) { render(it as State) }
    }

    private companion object {
        const val SCOPE_ID = "effekt_fragment_scope_id"
    }
}
