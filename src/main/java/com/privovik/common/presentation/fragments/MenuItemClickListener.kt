/*
 * Runs the wrapped menu item's action on each click and reports the click as consumed.
 */
package com.privovik.common.presentation.fragments

import android.view.MenuItem

class MenuItemClickListener(
    private val menuItem: CollapsingToolbarFragment.MenuItem
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        menuItem.action()
        return true
    }
}
