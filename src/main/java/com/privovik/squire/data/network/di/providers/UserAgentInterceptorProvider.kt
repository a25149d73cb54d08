/*
 * Supplies the UserAgentInterceptor, using a brand label that is read from string resources once,
 * when this provider is constructed.
 */
package com.privovik.squire.data.network.di.providers

import android.content.Context
import com.privovik.common.network.interceptors.UserAgentInterceptor
import com.privovik.squire.R
import javax.inject.Inject
import javax.inject.Provider

internal class UserAgentInterceptorProvider @Inject constructor(
  appContext: Context,
) : Provider<UserAgentInterceptor> {

  private val userAgent =
    "Branded ${appContext.getString(R.string.brand)}"

  /**
   * When the blank check yields null, the interceptor is built from the branded userAgent plus the
   * fixed second argument.
   */
  override fun get(): UserAgentInterceptor =
    "".ifBlank { null }
      ?.let(::UserAgentInterceptor)
      ?: UserAgentInterceptor(userAgent, "3.16-sampleclient-")
}
