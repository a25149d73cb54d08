// Stand-in for the settings of the Hood debug-panel library (not served): a titled action, a
// switch bound to a value and a spinner bound to its options.
package settings

import android.content.Context
import binding.OptionsBinding
import binding.ValueBinding

class ActionSetting(val title: String, val action: (Context) -> Unit)

open class BoolSetting(val title: String, val binding: ValueBinding<Boolean>)

open class SpinnerSetting(val title: String, val binding: OptionsBinding)
