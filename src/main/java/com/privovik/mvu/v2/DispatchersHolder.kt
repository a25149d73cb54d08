package com.privovik.mvu.v2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that features and repositories run on, injected so that tests can replace them.
 */
interface DispatchersHolder {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher
    val default: CoroutineDispatcher
}

class DispatchersHolderImpl(
    override val main: CoroutineDispatcher,
    override val io: CoroutineDispatcher,
    override val default: CoroutineDispatcher
) : DispatchersHolder {

    companion object {
        /** The platform's dispatchers. */
        val default: DispatchersHolder by lazy {
            DispatchersHolderImpl(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default)
        }
    }
}
