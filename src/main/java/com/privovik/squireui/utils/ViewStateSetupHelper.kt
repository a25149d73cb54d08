package com.privovik.squireui.utils

/**
 * Holds the state a view is given before it is ready to render it.
 */
interface ViewStateSetupHelper<State>
