/*
 * Holds the fixed sub-environment entries for each of the four environments that
 * EnvironmentProvider builds. Every list carries the same five keys in the same order. A key
 * lookup through findSubEnvironment, or the interceptor's host match, therefore resolves in
 * whichever environment is active. A key added to only one list would make findSubEnvironment
 * throw in the others.
 */
package com.privovik.common.data.environment

internal object SubEnvironments {

    /**
     * Belongs to the demo environment. Its keys match the other lists, so switching environments
     * never loses an entry.
     */
    val demoSubEnvironments: List<Environment.SubEnvironment> = listOf(
        Environment.SubEnvironment("squire-tokens", "tokens-demo-1.service.example"),
        Environment.SubEnvironment("squire-payment-processing", "payment-processing-demo-1.service.example"),
        Environment.SubEnvironment("squire-launch-darkly", "<launchdarkly-mobile-key-1>"),
        Environment.SubEnvironment("squire-web_url", "https://www-demo-1.service.example/"),
        Environment.SubEnvironment("squire-app_url", "https://app-demo-1.service.example/")
    )

    /**
     * Belongs to the qa environment.
     */
    val qaSubEnvironments: List<Environment.SubEnvironment> = listOf(
        Environment.SubEnvironment("squire-tokens", "tokens-qa-1.service.example"),
        Environment.SubEnvironment("squire-payment-processing", "payment-processing-qa-1.service.example"),
        Environment.SubEnvironment("squire-launch-darkly", "<launchdarkly-mobile-key-1>"),
        Environment.SubEnvironment("squire-web_url", "https://www-qa-1.service.example/"),
        Environment.SubEnvironment("squire-app_url", "https://app-qa-1.service.example/")
    )

    /**
     * Belongs to the staging environment.
     */
    val stagingSubEnvironments: List<Environment.SubEnvironment> = listOf(
        Environment.SubEnvironment("squire-tokens", "tokens-staging-1.service.example"),
        Environment.SubEnvironment("squire-payment-processing", "payment-processing-staging-1.service.example"),
        Environment.SubEnvironment("squire-launch-darkly", "<launchdarkly-mobile-key-2>"),
        Environment.SubEnvironment("squire-web_url", "https://www-staging-1.service.example/"),
        Environment.SubEnvironment("squire-app_url", "https://app-staging-1.service.example/")
    )

    /**
     * Belongs to the production environment. get falls back to it only when it is the injected
     * default.
     */
    val productionSubEnvironments: List<Environment.SubEnvironment> = listOf(
        Environment.SubEnvironment("squire-tokens", "tokens-prod-1.service.example"),
        Environment.SubEnvironment("squire-payment-processing", "payment-processing.service.example"),
        Environment.SubEnvironment("squire-launch-darkly", "<launchdarkly-mobile-key-3>"),
        Environment.SubEnvironment("squire-web_url", "https://www.service.example/"),
        Environment.SubEnvironment("squire-app_url", "https://app.service.example/")
    )
}
