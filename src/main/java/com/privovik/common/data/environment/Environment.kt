/*
 * Describes a backend target: a name, a base server URL and keyed sub-environment entries, all
 * serializable down to each entry. Demo and Production fix their own names, while Other takes any
 * name.
 */
package com.privovik.common.data.environment

import java.io.Serializable

sealed class Environment(
    val name: String,
    val serverUrl: String,
    val subEnvironments: List<SubEnvironment>
) : Serializable {

    class Demo(
        serverUrl: String,
        subEnvironments: List<SubEnvironment>
    ) : Environment("demo", serverUrl, subEnvironments)

    class Other(
        name: String,
        serverUrl: String,
        subEnvironments: List<SubEnvironment>
    ) : Environment(name, serverUrl, subEnvironments)

    class Production(
        serverUrl: String,
        subEnvironments: List<SubEnvironment>
    ) : Environment("production", serverUrl, subEnvironments)

    data class SubEnvironment(val key: String, val value: String) : Serializable
}

/**
 * The first entry with a matching key wins, and a missing key throws instead of returning null.
 */
fun Environment.findSubEnvironment(key: String): Environment.SubEnvironment =
    subEnvironments.find { subEnv -> subEnv.key == key } ?: throw SubEnvironmentNotFoundException(key)
