// Stand-in for the rows of the Hood debug-panel library (not served): each row of a debug page
// makes its own plain view; switches and spinners write what the user picks to their bindings.
package rows

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import rowvalue.RowValueProvider
import settings.ActionSetting
import settings.BoolSetting
import settings.SpinnerSetting

abstract class Row {
    abstract fun createView(context: Context): View
}

class TitleRow(val title: String) : Row() {
    override fun createView(context: Context): View = TextView(context).apply {
        text = title
        setTypeface(typeface, Typeface.BOLD)
        setPadding(24, 32, 24, 8)
    }
}

class LabelRow(
    val label: String,
    val value: RowValueProvider,
    val action: ((Context) -> Unit)?,
    val multiline: Boolean,
) : Row() {
    constructor(label: String, value: RowValueProvider) : this(label, value, null, false)
    constructor(label: String, value: String) : this(label, RowValueProvider { value })

    override fun createView(context: Context): View = TextView(context).apply {
        val shown = value.getValue().toString()
        text = if (shown.isEmpty()) label else "$label: $shown"
        isSingleLine = !multiline
        setPadding(24, 8, 24, 8)
        action?.let { act -> setOnClickListener { act(context) } }
    }
}

class ButtonRow(vararg val actions: ActionSetting) : Row() {
    override fun createView(context: Context): View = LinearLayout(context).apply {
        for (setting in actions) {
            addView(Button(context).apply {
                text = setting.title
                setOnClickListener { setting.action(context) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}

class SwitchRow(val setting: BoolSetting) : Row() {
    override fun createView(context: Context): View = Switch(context).apply {
        text = setting.title
        isChecked = setting.binding.getValue()
        setPadding(24, 8, 24, 8)
        setOnCheckedChangeListener { _, checked -> setting.binding.setValue(checked) }
    }
}

class SpinnerRow(val setting: SpinnerSetting) : Row() {
    override fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(24, 8, 24, 8)
        addView(TextView(context).apply { text = setting.title })
        val options = setting.binding.options
        addView(Spinner(context, Spinner.MODE_DIALOG).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, options)
            setSelection(options.indexOf(setting.binding.value).coerceAtLeast(0), false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (options[position] != setting.binding.value) setting.binding.value = options[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
        })
    }
}
