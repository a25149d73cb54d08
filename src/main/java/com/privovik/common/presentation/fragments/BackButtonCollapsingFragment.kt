/*
 * Gives a collapsing-toolbar screen a back button, with the dark back-button appearance as
 * default, whose navigation button and system back both call the subclass's onBackClicked.
 */
package com.privovik.common.presentation.fragments

import androidx.annotation.LayoutRes
import com.privovik.common.presentation.fragments.appearance.BackButtonDarkFragmentAppearance
import com.privovik.common.presentation.fragments.appearance.FragmentAppearance

abstract class BackButtonCollapsingFragment<State, Msg, Deps>(
    @LayoutRes contentRes: Int,
    @LayoutRes headerRes: Int,
    appearance: FragmentAppearance = BackButtonDarkFragmentAppearance.darkInstance
) : CollapsingToolbarFragment<State, Msg, Deps>(contentRes, headerRes, appearance) {

    /**
     * Bound as a method reference, so the call goes through dynamic dispatch to the override;
     * being final, subclasses can change the behaviour only by overriding onBackClicked.
     */
    final override val backButtonCallback: () -> Unit = this::onBackClicked

    abstract fun onBackClicked()
}
