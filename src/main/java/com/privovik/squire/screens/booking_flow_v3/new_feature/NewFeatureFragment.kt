/*
 * Shows a one-time modal that announces a booking feature, with its title and description chosen
 * by the feature type in its args. The args are bound into the screen's injection scope. The close
 * button and the back callback both dispatch OnCloseClicked, whose update marks the feature seen,
 * notifies the parent and exits.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.viewModel
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentNewFeatureBinding
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureArgs
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import toothpick.config.Module

/**
 * The modal that announces a new feature of booking once.
 */
class NewFeatureFragment : EffektFragment<NewFeature.State, NewFeature.Msg, NewFeature.Deps>(R.layout.fragment_new_feature) {

    companion object {
        /**
         * Fragment arguments survive the fragment being recreated, which constructor parameters
         * would not.
         */
        fun newInstance(args: NewFeatureArgs) = NewFeatureFragment().apply { arguments = bundleOf("args" to args) }
    }

    private val args by FragmentArgumentDelegate<NewFeatureArgs>()

    private val binding by viewBinding { FragmentNewFeatureBinding.bind(it.requireView()) }

    override val viewModel by viewModel<NewFeatureViewModel>(this)

    override val backButtonCallback: (() -> Unit)? = { dispatch(NewFeature.Msg.OnCloseClicked) }

    /**
     * Binds the args into this screen's injection scope, so NewFeatureArgs can be injected there.
     */
    override fun getModules(): Array<Module> = super.getModules() + object : Module() {
        init {
            bind(NewFeatureArgs::class.java).toInstance(args)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(NewFeature.Msg.OnCloseClicked) }
    }

    override fun render(state: NewFeature.State) {
        // Each new NewFeatureType needs its own branch here to get a title and description.
        when (state.newFeatureArgs.type) {
            NewFeatureType.GroupAppointment -> {
                binding.title.setText(R.string.new_feature_group_appointment_title)
                binding.description.setText(R.string.new_feature_group_appointment_description)
            }
        }
    }
}
