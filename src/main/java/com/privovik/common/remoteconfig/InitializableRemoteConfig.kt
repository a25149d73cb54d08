/*
 * Config lookup that also offers a suspending, time-limited initialization step.
 */
package com.privovik.common.remoteconfig

interface InitializableRemoteConfig : ConfigProvider {

  suspend fun initialize(timeoutInMs: Long)
}
