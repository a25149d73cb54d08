/*
 * Supplies a shared back-button appearance colored from the secondaryBackground theme attribute,
 * for lighter screens than the dark variant.
 */
package com.privovik.common.presentation.fragments.appearance

import com.privovik.common.presentation.R

class BackButtonLightFragmentAppearance(colorRes: Int) : BackButtonFragmentAppearance(colorRes) {

    companion object {

        val lightInstance = BackButtonLightFragmentAppearance(R.attr.secondaryBackground)

    }

}
