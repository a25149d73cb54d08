package com.privovik.common.network

class UploadManager {
    /**
     * Insertion order is kept, so iteration follows the order uploads were added.
     */
    val uploads =  LinkedHashMap<Any, Any>()

    data class Progress(val uploadFraction: Float)
}
