package com.privovik.common.network

import com.privovik.common.network.interceptors.CountingRequestBody
import com.privovik.common.network.interceptors.UploadTag

class UploadManager {
    /**
     * Insertion order is kept, so iteration follows the order uploads were added.
     */
    val uploads =  LinkedHashMap<Any, Any>()

    /**
     * Reports one tagged upload: each count sent stores its Progress under the tag's name.
     */
    fun uploadProgressClosure(tag: UploadTag) = object : CountingRequestBody.UploadListener {
        override fun onProgress(uploaded: Long, total: Long) {
            uploads[tag.tag] = Progress(uploaded.toFloat() / total)
        }
    }

    data class Progress(val uploadFraction: Float)
}
