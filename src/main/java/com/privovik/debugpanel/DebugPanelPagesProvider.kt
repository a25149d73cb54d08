/*
 * Base class for building debug pages. Subclasses supply addDebugPages, and the shared helpers add
 * a feature-toggle section backed by OverridableConfigProvider. A master switch writes "isEnabled"
 * to the provider's shared preferences. Each boolean or long toggle stores its override only while
 * the provider reports overrides enabled. Otherwise it shows a toast and calls refreshDebugPage.
 * These helpers expect a DebugPanelActivity whose layout contains hoodDebugPageView.
 */
package com.privovik.debugpanel

import binding.Option
import binding.OptionsBinding
import binding.ValueBinding
import android.app.Activity
import android.widget.Toast
import at.favre.lib.hood.view.HoodDebugPageView
import com.privovik.common.remoteconfig.OverridableConfigProvider
import pages.DebugPages
import section.SectionBuilder
import settings.BoolSetting
import settings.SpinnerSetting

abstract class DebugPanelPagesProvider (
    private val overridableConfigProvider: OverridableConfigProvider
) {

    fun SectionBuilder.addFeatureToggles(
        activity: DebugPanelActivity,
        toggles: List<FeatureToggleData>
    ) {
        header("Feature toggles")
        // One rejection handler is shared by every toggle in this section. It shows the warning
        // toast, then calls refreshDebugPage for the same activity.
        val onNotAbleToChangeValue = {
            showToast(activity, "change will be reverted. enable override first")
            refreshDebugPage(activity = activity)
        }
        boolean(
            BoolSetting(
                "Should override default toggles",
                object : ValueBinding<Boolean> {
                    override fun getValue() = overridableConfigProvider.isOverrideEnabled()
                    override fun setValue(value: Boolean) {
                        val preferences = overridableConfigProvider.sharedPreferences
                        val editor = preferences.edit()
                        // Switching the override off first clears every key in these preferences,
                        // so all stored overrides are wiped. Switching it on keeps the existing
                        // values.
                        if (!value) {
                            editor.clear()
                        }
                        editor.putBoolean("isEnabled", value)
                        // apply updates the in-memory preferences immediately and writes to disk
                        // in the background, so the refresh below already sees the new values.
                        editor.apply()
                        refreshDebugPage(activity = activity)
                    }
                },
            )
        )
        // Controls are added in list order. The when covers both FeatureToggleData subclasses, so
        // each entry becomes either a switch or a spinner.
        for (toggle in toggles) {
            when (toggle) {
                is FeatureToggleData.Bool -> {
                    boolean(
                        OverridableConfigBoolAction(
                            overridableConfigProvider,
                            key = toggle.key,
                            title = toggle.title,
                            onNotAbleToChangeValue = onNotAbleToChangeValue,
                            onChanged = toggle.onChanged,
                        )
                    )
                }
                is FeatureToggleData.Long -> {
                    spinner(
                        OverridableLongSpinner(
                            overridableConfigProvider,
                            key = toggle.key,
                            title = toggle.title,
                            onNotAbleToChangeValue = onNotAbleToChangeValue,
                            onChanged = toggle.onChanged,
                        )
                    )
                }
            }
        }
    }

    /**
     * key is the config key read and written through the provider, and title is the label shown.
     * onChanged runs only after a successful override write.
     */
    sealed class FeatureToggleData(val key: String, val title: String) {
        class Bool(key: String, title: String, val onChanged: (() -> Unit)? = null) :
            FeatureToggleData(
                key = key,
                title = title
            )

        class Long(key: String, title: String, val onChanged: (() -> Unit)? = null) :
            FeatureToggleData(
                key = key,
                title = title
            )
    }

    /**
     * Keeping the last toast lets showToast cancel it first, so a rapid series of rejections shows
     * only the newest message.
     */
    private var toast: Toast? = null
    abstract fun DebugPages.addDebugPages(activity: DebugPanelActivity): DebugPages

    fun showToast(activity: Activity, message: String) {
        toast?.cancel()
        toast = Toast.makeText(activity, message, Toast.LENGTH_LONG)
        toast!!.show()
    }

    class OverridableLongSpinner(
        overridableConfigProvider: OverridableConfigProvider,
        key: String,
        title: String,
        onNotAbleToChangeValue: () -> Unit,
        onChanged: (() -> Unit)? = null,
    ) : SpinnerSetting(
        title,
        object : OptionsBinding {
            /**
             * Builds a new list on every call: 201 entries for 0 to 200 inclusive, each using the
             * decimal string as both id and label.
             */
            override fun getOptions() =
                (0..200).map { Option(it.toString(), it.toString()) }.toMutableList()

            /**
             * A stored value outside 0..200, for example 500 or -1, matches no id, so option "0"
             * is shown instead.
             */
            override fun getValue(): Option {
                val currentValue = overridableConfigProvider.getLong(key).toString()
                return options.firstOrNull { it.id == currentValue }
                    ?: options.first()
            }

            override fun setValue(value: Option?) {
                // A null selection is ignored.
                val newOption = value ?: return
                // Writes only when the picked option differs from the one getValue currently
                // reports.
                if (newOption != this.value) {
                    if (overridableConfigProvider.isOverrideEnabled()) {
                        // toLong cannot fail here, because every id comes from the integers 0 to
                        // 200.
                        overridableConfigProvider.putLong(key, newOption.id.toLong())
                        onChanged?.invoke()
                    } else {
                        onNotAbleToChangeValue.invoke()
                    }
                }
            }
        },
    )

    class OverridableConfigBoolAction(
        overridableConfigProvider: OverridableConfigProvider,
        key: String,
        title: String,
        onNotAbleToChangeValue: () -> Unit,
        onChanged: (() -> Unit)? = null,
    ) : BoolSetting(
        title,
        object : ValueBinding<Boolean> {

            // Unlike the spinner, this does not compare with the current value, so each toggle
            // writes again while overrides are enabled.
            override fun setValue(value: Boolean) {
                if (overridableConfigProvider.isOverrideEnabled()) {
                    overridableConfigProvider.putBoolean(key, value)
                    onChanged?.invoke()
                } else {
                    onNotAbleToChangeValue.invoke()
                }
            }

            override fun getValue() = overridableConfigProvider.getBoolean(key)
        }
    )

    companion object {
         fun refreshDebugPage(activity: Activity) {
            // Requires the activity's layout to contain hoodDebugPageView; the !! throws if the
            // view is not found.
            activity.findViewById<HoodDebugPageView>(R.id.hoodDebugPageView)!!.a()
        }
    }
}
