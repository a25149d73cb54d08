/*
 * Chooses which backend environment the app talks to and supplies it for injection.
 * changeEnvironment stores a name in shared preferences. get reads that name back on every call,
 * then falls back to the injected default name and finally to the first entry. A system property
 * can still swap in another base URL.
 */
package com.privovik.common.data.environment

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Provider
import logging.Logger

class EnvironmentProvider @Inject constructor(
    @EnvironmentKey
    private val defaultEnvironmentKey: String,
    private val sharedPreferences: SharedPreferences
) : Provider<Environment> {

    private val environments: List<Environment>

    init {
        // These names are the only ones changeEnvironment accepts and get matches. The last-resort
        // fallback takes the first entry, which is demo.
        environments = listOf(
            Environment.Demo(
                serverUrl = "https://api-demo-1.service.example/v1/",
                subEnvironments = SubEnvironments.demoSubEnvironments),
            Environment.Other(
                name = "qa",
                serverUrl = "https://api-qa-1.service.example/v1/",
                subEnvironments = SubEnvironments.qaSubEnvironments),
            Environment.Other(
                name = "staging",
                serverUrl = "https://api-staging-1.service.example/v1/",
                subEnvironments = SubEnvironments.stagingSubEnvironments),
            Environment.Production(
                serverUrl = "https://api.service.example/v1/",
                subEnvironments = SubEnvironments.productionSubEnvironments))
    }

    /** Every environment the app can switch to. */
    val envs: List<Environment> get() = environments

    fun changeEnvironment(environmentName: String) {
        val selectedEnvironment = environments.find { it.name == environmentName }
            ?: throw IllegalArgumentException("Only one of the next environments are supported: ${environments.joinToString(", ") { it.name }}")

        // commit writes synchronously, so the next get already sees the new name, because nothing
        // is cached here.
        sharedPreferences.edit().putString(KEY_CURRENT_ENVIRONMENT, selectedEnvironment.name).commit()
    }

    override fun get(): Environment {
        val selectedEnvironment = sharedPreferences.getString(KEY_CURRENT_ENVIRONMENT, null) ?: defaultEnvironmentKey
        // When the base-URL property is set, the result is a new Other with the found name and
        // sub-environments but that URL, so it is never a Demo or Production instance.
        return (environments
            .find { it.name == selectedEnvironment }
            ?: run {
                Logger.e("Illegal environment specified: $selectedEnvironment. Please, check if everything is correct")
                environments.find { it.name == defaultEnvironmentKey } ?: environments.first()
            })
            // The setting squire.apiBaseUrl points the app at another server (the local stand-in).
            .let { env -> System.getProperty(KEY_API_BASE_URL)?.let { Environment.Other(env.name, it, env.subEnvironments) } ?: env }
    }

    private companion object {
        private const val KEY_CURRENT_ENVIRONMENT = "current_environment"
        private const val KEY_API_BASE_URL = "squire.apiBaseUrl"
    }
}
