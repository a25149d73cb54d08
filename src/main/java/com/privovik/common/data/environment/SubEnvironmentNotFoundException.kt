/*
 * findSubEnvironment throws this when no entry has the requested key.
 */
package com.privovik.common.data.environment

internal class SubEnvironmentNotFoundException(key: String) : Exception("SubEnv with key not found: $key")
