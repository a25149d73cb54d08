package com.privovik.squire.data.network.di.providers

import cc.B_2
import com.privovik.common.data.environment.Environment
import com.privovik.common.trymonad.adapter.TryAdapterFactory
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import javax.inject.Inject
import javax.inject.Provider
import mj.V_2
import mj.W_2
import nj.a_2
import okhttp3.OkHttpClient

internal class UnauthorizedRetrofitProvider @Inject constructor(
  @Unauthorized private val okHttpClient: OkHttpClient,
  private val environment: Environment,
  private val moshi: B_2,
) : Provider<W_2> {

  /**
   * Builds the Retrofit instance for calls without a session token, on the unauthorized client and
   * the environment's server URL.
   */
  override fun get(): W_2 =
    V_2()
      .apply {
        // Call adapter factories
        d.add(TryAdapterFactory())
        // Converter factories
        c.add(a_2(moshi, 1))
        // Call factory
        a = okHttpClient
        // The base URL comes from the environment, so every service built from this instance
        // targets that server.
        a(environment.serverUrl)
      }
      .b()
}
