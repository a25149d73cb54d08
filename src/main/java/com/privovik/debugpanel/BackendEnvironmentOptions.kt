package com.privovik.debugpanel

import X4.Option
import X4.OptionsBinding
import com.privovik.common.data.environment.EnvironmentProvider

/**
 *  Simple spinner options that let you choose from backend environment
 */
class BackendEnvironmentOptions(
    private val environmentProvider: EnvironmentProvider,
    private val onChanged: () -> Unit,
) : OptionsBinding {

    private val options = environmentProvider.environments.map {
        Option(
            it.name,
            "${it.name}: ${it.serverUrl}",
        )
    }

    override fun getValue(): Option? =
        options.firstOrNull { it.id == environmentProvider.get().name }

    override fun setValue(value: Option) {
        if (value != this.value) {
            environmentProvider.changeEnvironment(value.id)
            onChanged()
        }
    }

    override fun getOptions(): List<Option> = options
}
