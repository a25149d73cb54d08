/*
 * Builds the LaunchDarkly client for injection and routes the SDK's own logging into Timber. get()
 * takes the mobile key from a sub-environment and configures a log adapter. It then blocks the
 * calling thread in runBlocking while the client initializes inside measureExecution with a 4000
 * ms limit. The nested adapter makes one channel per SDK logger name. Each channel filters by
 * level, formats the message and passes it to one Timber routine that demotes common network
 * failures to debug.
 */
package com.privovik.common.remoteconfig.di

import android.app.Application

import com.privovik.common.data.environment.Environment
import com.privovik.common.data.environment.findSubEnvironment
import com.privovik.common.utils.measureExecution
import com.launchdarkly.logging.LDLogAdapter
import com.launchdarkly.logging.LDLogLevel
import com.launchdarkly.logging.SimpleFormat
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.runBlocking

import timber.log.Timber

class LaunchDarklyClientProvider @Inject constructor(
  private val environment: Environment,
  private val application: Application
) : Provider<LDClient> {

  override fun get(): LDClient {
    val subEnv = environment.findSubEnvironment(key = "squire-launch-darkly")
    val lDConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
      .mobileKey(subEnv.value)
      .logAdapter(SquireTimberLaunchDarklyLogAdapter())
      .build()
    // Fixed context key for initialization; no user-specific attributes are attached here.
    val context = LDContext.create("default-init-context-android")

    // runBlocking makes get() synchronous, so whichever thread asks for the client waits until
    // init returns; the `!!` turns a null result from measureExecution into a
    // NullPointerException.
    return runBlocking {
      // The 4000 ms limit given to measureExecution sits above the 3-second SDK wait below.
      measureExecution(LD_CLIENT, maxDelayMs = LAUNCH_DARKLY_TIMEOUT_MS) {
        // Waits up to 3 seconds for the client to finish initializing
        LDClient.init(application, lDConfig, context, 3)
      }
    }!!
  }

  class SquireTimberLaunchDarklyLogAdapter : LDLogAdapter {
    /**
     * Every channel starts at INFO, so DEBUG output from the SDK is dropped.
     */
    override fun newChannel(name: String): LDLogAdapter.Channel =
      SquireTimberLaunchDarklyChannel(name, LDLogLevel.INFO)

    class SquireTimberLaunchDarklyChannel(
      private val tag: String,
      private val minimumDebugLevel: LDLogLevel
    ) :
      LDLogAdapter.Channel {

      // Compares enum declaration order, so with INFO as the minimum, INFO, WARN and ERROR pass.
      override fun isEnabled(level: LDLogLevel): Boolean = level >= minimumDebugLevel

      override fun log(level: LDLogLevel, format: String, param: Any?) {
        if (isEnabled(level)) {
          logToTimber(
            SimpleFormat.format(format, param),
            level
          )
        }
      }

      override fun log(
        level: LDLogLevel,
        format: String,
        param1: Any?,
        param2: Any?
      ) {
        if (isEnabled(level)) {
          logToTimber(
            SimpleFormat.format(format, param1, param2), level
          )
        }
      }

      override fun log(
        level: LDLogLevel,
        format: String,
        vararg params: Any
      ) {
        if (isEnabled(level)) {
          logToTimber(
            SimpleFormat.format(
              format, *params
            ), level
          )
        }
      }

      override fun log(
        level: LDLogLevel,
        message: Any
      ) {
        if (isEnabled(level)) {
          logToTimber(message.toString(), level)
        }
      }

      private fun logToTimber(
        message: String,
        logLevel: LDLogLevel
      ) {
        Timber.apply {
          // Timber's tag applies to the next log call only, so it is set before each message.
          tag(this@SquireTimberLaunchDarklyChannel.tag)
          // Known network exception names are checked first: e.g. an ERROR message containing
          // java.net.UnknownHostException is logged with d(), not e().
          when {
            message.contains(SOCKET_EXCEPTION) -> {
              d(message)
            }
            message.contains(SOCKET_TIMEOUT_EXCEPTION) -> {
              d(message)
            }
            message.contains(SSL_HANDSHAKE_EXCEPTION) -> {
              d(message)
            }
            message.contains(UNKNOWN_HOST_EXCEPTION) -> {
              d(message)
            }
            else -> {
              // Any other level, such as NONE, logs nothing.
              when (logLevel) {
                LDLogLevel.DEBUG -> d(message)
                LDLogLevel.INFO -> i(message)
                LDLogLevel.WARN -> w(message)
                LDLogLevel.ERROR -> e(message)
                else -> Unit
              }
            }
          }
        }
      }
    }
  }

  companion object {
    private const val LD_CLIENT = "LDClient_initialization"
    private const val LAUNCH_DARKLY_TIMEOUT_MS = 4000L
    private const val SOCKET_EXCEPTION = "java.net.SocketException"
    private const val SOCKET_TIMEOUT_EXCEPTION = "java.net.SocketTimeoutException"
    private const val SSL_HANDSHAKE_EXCEPTION = "javax.net.ssl.SSLHandshakeException"
    private const val UNKNOWN_HOST_EXCEPTION = "java.net.UnknownHostException"
  }
}
