/*
 * Lazily supplies the prompts view model. When invoked, it builds a ViewModelFactory from the
 * EffektFragment's scope and the fragment, then asks ParcelUtils.viewModel for a
 * BookingAgreementPromptsViewModel tied to that fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import androidx.fragment.app.Fragment
import com.privovik.alerts.ParcelUtils
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class BookingAgreementPromptsFragmentViewModelLambda(
    val fragment: Fragment,
    val effektFragment: EffektFragment
) : Lambda<BookingAgreementPromptsViewModel>(0), Function0<BookingAgreementPromptsViewModel> {
    /**
     * The 0 passed to Lambda is the arity, which matches this argument-free invoke.
     */
    override fun invoke(): BookingAgreementPromptsViewModel {
        return ParcelUtils.viewModel(
            fragment,
            ViewModelFactory(
                effektFragment.scope(),
                fragment
            ),
            BookingAgreementPromptsViewModel::class.java
        )
    }
}
