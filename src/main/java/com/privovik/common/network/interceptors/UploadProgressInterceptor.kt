/*
 * Wraps the body of each request tagged with an UploadTag in a CountingRequestBody. Its progress
 * callback comes from the upload manager for that tag, and requests without a tag or body pass
 * through unchanged.
 */
package com.privovik.common.network.interceptors

import com.privovik.common.network.UploadManager

import okhttp3.Interceptor
import okhttp3.Response

class UploadProgressInterceptor(private val uploadManager: UploadManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val tag = request.tag(UploadTag::class.java)

        if (request.body != null && tag != null) {
            val requestBuilder = request.newBuilder()

            // The method stays the same and only the body is swapped.
            requestBuilder.method(
                request.method, CountingRequestBody(
                    request.body!!,
                    uploadManager.uploadProgressClosure(tag)
                )
            )

            request = requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
