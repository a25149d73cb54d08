package com.privovik.common.loadable

/**
 * Wrapper for a [data] that can be in an initial, loading, success or failure state.
 */
sealed class LoadableData<out D> {
    /**
     * Shared singleton for every type parameter because it carries no data.
     */
    data object Initial : LoadableData<Nothing>()
    /**
     * Data may hold a previous value so a refresh can keep showing it.
     */
    data class Loading<out D>(val data: D? = null) : LoadableData<D>()
    data class Success<out D>(val data: D) : LoadableData<D>()

    /**
     * Failed state.
     *
     * @param exception The [Throwable] that caused the failure
     * @param data Optional data
     */
    data class Failure<out D>(
        val exception: Throwable,
        val data: D? = null,
    ) : LoadableData<D>()
}
