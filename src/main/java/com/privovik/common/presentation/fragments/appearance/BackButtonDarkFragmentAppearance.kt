/*
 * Supplies a shared back-button appearance whose background and accent both come from the
 * primaryBackground theme attribute.
 */
package com.privovik.common.presentation.fragments.appearance

import com.privovik.common.presentation.R

class BackButtonDarkFragmentAppearance(colorRes: Int) : BackButtonFragmentAppearance(colorRes) {

    companion object {

        @JvmField
        val darkInstance = BackButtonDarkFragmentAppearance(R.attr.primaryBackground)

    }

}
