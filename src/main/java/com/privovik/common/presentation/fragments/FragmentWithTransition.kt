package com.privovik.common.presentation.fragments

/**
 * A screen that tells the navigator how it comes in and goes out: transitions normally, plain
 * animations after a low-memory failure.
 */
interface FragmentWithTransition {
    fun getAnimation(): FragmentAnimation?
    fun getTransitions(): FragmentTransition
}
