/*
 * Sleeps three seconds before passing each request on when the debugApiDelay preference is true.
 * The preference is read on every request, so changing it takes effect on the next call.
 */
package com.privovik.common.network.interceptors

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

class DebugApiDelayInterceptor @Inject constructor(
  private val sharedPreferences: SharedPreferences
) : Interceptor {

  @Throws(IOException::class, InterruptedException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    if (sharedPreferences.getBoolean("debugApiDelay", false)) Thread.sleep(3000)
    return chain.proceed(chain.request())
  }
}
