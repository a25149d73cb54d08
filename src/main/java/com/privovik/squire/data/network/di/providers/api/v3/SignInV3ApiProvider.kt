package com.privovik.squire.data.network.di.providers.api.v3

import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import javax.inject.Inject
import javax.inject.Provider
import mj.W_2

/**
 * Builds SignInV3Api from the FlagshipV3 Retrofit instance, sharing its base URL and client.
 */
internal class SignInV3ApiProvider @Inject constructor(
  @FlagshipV3 private val retrofit: W_2,
) : Provider<SignInV3Api> {

  override fun get(): SignInV3Api =
    retrofit.b(SignInV3Api::class.java)

}
