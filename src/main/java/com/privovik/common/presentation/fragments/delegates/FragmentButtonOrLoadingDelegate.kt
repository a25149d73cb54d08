package com.privovik.common.presentation.fragments.delegates

import android.view.View
import com.privovik.common.presentation.fragments.EffektFragment

/**
 * Creates a view delegate which switches between a button and a loading view
 *
 * @param buttonView provides the button view
 * @param loadingView provides the loading view
 */
fun EffektFragment.buttonOrLoadingDelegate(
    buttonView: () -> View,
    loadingView: () -> View
) = FragmentButtonOrLoadingDelegate(this, ::requireView, buttonView, loadingView)
