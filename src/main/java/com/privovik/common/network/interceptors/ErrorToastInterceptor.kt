/*
 * Shows a long Toast with the status code and body text for any response code above 400. The
 * response is returned unchanged in every case.
 */
package com.privovik.common.network.interceptors

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

class ErrorToastInterceptor @Inject constructor(
  private val context: Application
) : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val response = chain.proceed(request)
    // peekBody copies up to 1 GiB (1024 × 1024 × 1024 bytes) without consuming the body, so the
    // caller can still read it. The copy is made even for successful responses.
    val responseBody = response.body?.let { response.peekBody(1024L * 1024L * 1024L) }
    val responseCode = response.code

    if (responseCode > 400) {
      val responseBodyString = responseBody?.string()
      // intercept runs on OkHttp's threads, so the Toast is posted to the main looper to be shown
      // there.
      Handler(Looper.getMainLooper()).post {
        Toast.makeText(context, "Error $responseCode, $responseBodyString", Toast.LENGTH_LONG).show()
      }
    }

    return response
  }
}
