/*
 * Extension factories that build FragmentRetryOnErrorDelegate with preset content for particular
 * fragment types. Two of them use the fragment's requireView as the root, and the generic one
 * takes a caller-supplied root. The JvmName fixes the generated class name for callers on the JVM
 * side.
 */
@file:JvmName("FragmentRetryOnErrorDelegateKt")

package com.privovik.common.presentation.fragments.delegates

import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment
import com.privovik.squire.screens.home.cards.list.CardsListFragment

fun BookingChooseLocationFragment.createNoButtonErrorDelegate(message: Text.ResText): FragmentRetryOnErrorDelegate {
    // No button is shown; only the area error image and the given message appear.
    return FragmentRetryOnErrorDelegate(this, ::requireView, Image.ResImage(R.drawable.image_iconly_area_error), message, FragmentRetryOnErrorDelegate.Button.None)
}

fun EffektFragment<*, *, *>.createActionErrorDelegate(rootProvider: () -> Any?, action: () -> Any?): FragmentRetryOnErrorDelegate {
    // Uses the generic retry message and a retry-titled button, and runs action when that button
    // is clicked.
    return FragmentRetryOnErrorDelegate(this, rootProvider, Image.ResImage(R.drawable.image_iconly_area_error), Text.ResText(R.string.error_generic_retry_message), FragmentRetryOnErrorDelegate.Button.Action(Text.ResText(R.string.action_retry), Image.ResImage(R.drawable.image_iconly_general_close_1), action))
}

fun CardsListFragment.retryOnErrorDelegate(icon: Image.TintedImage, message: Text.ResText, buttonTitle: Text.ResText, buttonIcon: Image.TintedImage, action: () -> Any?): FragmentRetryOnErrorDelegate {
    // Every piece of content comes from the caller; only the root, the fragment's requireView, is
    // fixed.
    return FragmentRetryOnErrorDelegate(this, ::requireView, icon, message, FragmentRetryOnErrorDelegate.Button.Action(buttonTitle, buttonIcon, action))
}
