/*
 * Shows a bottom sheet that lists the available environments and turns the user's actions into
 * messages for its view model. Tapping a row, pressing close or dismissing the sheet each calls
 * dispatch. Each new State comes back through render, which rebuilds the list from the state's
 * environment names. The binding only works once the dialog's content view exists, so it must not
 * be touched before onViewCreated.
 */
package com.privovik.splash.environment_switcher

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetDialogFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Text
import com.privovik.splash.R
import com.privovik.splash.databinding.FragmentEnvironmentSwitcherBinding
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.Deps
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.Msg
import com.privovik.splash.environment_switcher.EnvironmentSwitcher.State
import com.privovik.squireui.list.delegates.IconTitleListItem
import com.privovik.squireui.list.delegates.createIconTitleItemDelegate

@Suppress("TooManyFunctions")
class EnvironmentSwitcherFragment :
    BottomSheetDialogFragment<State, Msg, Deps>(
        layoutId = R.layout.fragment_environment_switcher
    ) {

    /**
     * The provider is scoped to this fragment, so the same view model instance is returned while
     * the fragment lives, including after configuration changes; the lazy skips locking because it
     * is only read on the main thread.
     */
    override val viewModel: EnvironmentSwitcherViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope(), this))[EnvironmentSwitcherViewModel::class.java]
    }

    // The sheet's content lives in the dialog, not in the fragment's own (placeholder) view.
    private val binding by viewBinding { FragmentEnvironmentSwitcherBinding.bind(contentView!!) }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Swiping the sheet away or tapping outside it sends the same message as the close button,
        // so every way out goes through the update logic.
        onDismissCallback = { dispatch(Msg.OnBackClicked) }
        with(binding) {
            toolbarTitle.text = "Choose environment"
            closeButton.setOnClickListener {
                dispatch(Msg.OnBackClicked)
            }
            textList.setDelegates(
                createIconTitleItemDelegate {
                    // Passes the tapped list item on, so the update logic decides what switching
                    // means.
                    dispatch(Msg.OnEnvSwitched(it))
                }
            )
        }
    }

    override fun render(state: State) {
        // The id keeps the name's original case and only the title is uppercased: an environment
        // named "dev" has id "dev" and shows as "DEV".
        binding.textList.submitItems(state.envs.map {
            IconTitleListItem(
                id = it.name,
                icon = null,
                title = Text.PlainText(it.name.uppercase()),
            )
        })
    }

    companion object {
        fun newInstance() = EnvironmentSwitcherFragment()
    }
}
