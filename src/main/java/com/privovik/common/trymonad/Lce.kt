package com.privovik.common.trymonad

/**
 * Represents data which is either the content, an error or loading
 */
data class Lce<T>(val error: Throwable?, val content: T?, val isLoading: Boolean) {
    companion object {
        /**
         * Exactly one state holds per factory: content, error, or loading with neither.
         */
        fun <T> of(content: T) = Lce(null, content, false)
        fun <T> ofError(error: Throwable) = Lce<T>(error, null, false)
        fun <T> ofLoading() = Lce<T>(null, null, true)
    }
}
