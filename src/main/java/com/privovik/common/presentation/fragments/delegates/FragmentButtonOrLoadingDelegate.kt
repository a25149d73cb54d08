package com.privovik.common.presentation.fragments.delegates

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.squireui.utils.awaitEnd
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Creates a view delegate which switches between a button and a loading view
 *
 * @param buttonView provides the button view
 * @param loadingView provides the loading view
 */
fun EffektFragment<*, *, *>.buttonOrLoadingDelegate(
    buttonView: () -> View,
    loadingView: () -> View
) = FragmentButtonOrLoadingDelegate(this, ::requireView, buttonView, loadingView)

fun fragmentButtonOrLoadingDelegate(
    fragment: Fragment,
    loadingView: () -> View,
    buttonView: () -> View,
) = FragmentButtonOrLoadingDelegate(fragment, fragment::requireView, buttonView, loadingView)

/**
 * Shows either a screen's button or its loading view (which may end in a success mark), animating
 * from one to the other when [state] changes. A new view of the fragment starts in the current
 * state without animation.
 */
class FragmentButtonOrLoadingDelegate(
    val fragment: Fragment,
    val rootProvider: () -> Any?,
    val buttonView: () -> View,
    val loadingView: () -> View,
) : ReadOnlyProperty<Fragment, FragmentButtonOrLoadingDelegate> {

    sealed class State {
        data object ShowButton : State()
        data object ShowLoading : State()
        data object ShowSuccess : State()
    }

    private var animation: Job? = null

    var state: State = State.ShowButton
        set(value) {
            val previous = field
            if (previous == value) return
            field = value
            val owner = fragment.viewLifecycleOwnerLiveData.value ?: return
            animation?.cancel()
            animation = owner.lifecycleScope.launch {
                when (value) {
                    State.ShowLoading -> animateButtonToLoading()
                    State.ShowSuccess -> {
                        if (previous == State.ShowButton) animateButtonToLoading()
                        animateLoadingToSuccess()
                    }
                    State.ShowButton -> animateLoadingOrSuccessToButton()
                }
            }
        }

    init {
        fragment.viewLifecycleOwnerLiveData.observeForever { owner ->
            owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_CREATE) {
                    buttonView().visibility = if (state == State.ShowButton) View.VISIBLE else View.GONE
                    loadingView().visibility = if (state == State.ShowButton) View.GONE else View.VISIBLE
                }
            })
        }
    }

    fun updateState(state: State) {
        this.state = state
    }

    /**
     * Scales and fades the view in or out; a hidden view is gone once the animation ends.
     */
    internal suspend fun animateVisibilityChange(view: View, visible: Boolean) {
        view.visibility = View.VISIBLE
        val animator = view.animate()
            .scaleX(if (visible) 1f else 0f)
            .scaleY(if (visible) 1f else 0f)
            .alpha(if (visible) 1f else 0f)
            .setDuration(DURATION)
        animator.start()
        animator.awaitEnd()
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = this

    private companion object {
        const val DURATION = 300L
    }
}
