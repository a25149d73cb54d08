/*
 * Shows the text_theme layout and re-renders its text view's text with the CtaLarge text
 * appearance.
 */
package com.privovik.squire.utils

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squireui.utils.setText

class TestThemeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.text_theme)
        findViewById<TextView>(R.id.textView)!!.apply {
            // Wraps the text already in the layout, so only the styling changes and the content
            // stays the same.
            val text = Text.PlainText(text.toString())
            setText(Text.AppearanceText(R.style.TextAppearance_App_CtaLarge, text))
        }
    }
}
