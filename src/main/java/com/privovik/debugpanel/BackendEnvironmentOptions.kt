/*
 * Lists the environment provider's environments as debug-panel spinner options and switches the
 * backend when another one is picked. The option list is built once, when the binding is created.
 * The current choice is looked up by the provider's current environment name. The extension
 * function below adds a header and this spinner to a settings section.
 */
package com.privovik.debugpanel

import binding.Option
import binding.OptionsBinding
import com.privovik.common.data.environment.EnvironmentProvider
import section.SectionBuilder
import settings.SpinnerSetting

/**
 *  Simple spinner options that let you choose from backend environment
 */
class BackendEnvironmentOptions(
    private val environmentProvider: EnvironmentProvider,
    private val onChanged: () -> Unit,
) : OptionsBinding {

    private val options = environmentProvider.envs.map {
        Option(
            it.name,
            "${it.name}: ${it.serverUrl}",
        )
    }

    /**
     * Returns null when the current environment's name matches no option.
     */
    override fun getValue(): Option? =
        options.firstOrNull { it.id == environmentProvider.get().name }

    override fun setValue(value: Option) {
        // Comparing against the current option means picking the entry already shown does not call
        // changeEnvironment or onChanged.
        if (value != this.value) {
            environmentProvider.changeEnvironment(value.id)
            onChanged()
        }
    }

    override fun getOptions(): List<Option> = options
}

/**
 * Adds the backend environment spinner; [onChanged] runs once another environment is stored.
 */
fun SectionBuilder.addBackendEnvironmentSection(environmentProvider: EnvironmentProvider, onChanged: () -> Unit) {
    header("Backend environment")
    spinner(SpinnerSetting("Backend environment", BackendEnvironmentOptions(environmentProvider, onChanged)))
}
