package com.privovik.common.presentation.fragments

import androidx.annotation.LayoutRes

/**
 * An [EffektFragment] put together from parts (a toolbar, a container of child screens, ...)
 * that its subclasses add around the feature's view.
 */
abstract class EffektCompositeFragment<State, in Msg, Deps>(@LayoutRes layoutId: Int = 0) :
    EffektFragment<State, Msg, Deps>(layoutId)
