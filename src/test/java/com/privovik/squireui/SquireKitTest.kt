package com.privovik.squireui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.privovik.resources.toPlainText
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.indicators.ProcessingIndicator
import com.privovik.squireui.inputs.SquireEmailInput
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.inputs.SquirePasswordInput
import com.privovik.squireui.inputs.SquireStringLabelInput
import com.privovik.squireui.inputs.SquireTextInput
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squireui.list.decoration.divider.BottomDivider
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.LeftRightTextsListItem
import com.privovik.squireui.list.delegates.SpaceItem
import com.privovik.squireui.list.delegates.leftRightTextsItemDelegate
import com.privovik.squireui.list.delegates.spaceDelegate
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The kit's views inflated under Theme.Squire (the manifest's application theme).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SquireKitTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun textInput() = SquireTextInput(activity).apply {
        setTitle("Email")
        input.setText("ann@example.com")
    }

    private fun list() = SquireRecyclerView(activity).apply {
        setDelegates(leftRightTextsItemDelegate(), spaceDelegate())
        setItems(
            listOf(
                LeftRightTextsListItem("a", listOf(TopGap.largeGap, BottomDivider.DEFAULT), "Haircut".toPlainText(), "$30".toPlainText()),
                SpaceItem(listOf(TopGap.smallGap)),
                LeftRightTextsListItem("b", listOf(BottomDivider.DEFAULT), "Beard trim".toPlainText(), "$15".toPlainText()),
            ),
            null
        )
    }

    private fun View.layOut(width: Int = 480) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    @Test
    fun inputsShowLabelTakeTextAndShowError() {
        val inputs = listOf(
            SquireTextInput(activity), SquireEmailInput(activity), SquirePasswordInput(activity),
            SquireStringLabelInput(activity)
        )
        inputs.forEach { input ->
            input.setTitle("Email")
            if (input is SquireTextInput) input.input.setText("ann@example.com")
            else (input as SquireStringLabelInput).setInputValue("ann@example.com")
            val title = input.findViewById<TextView>(R.id.title)!!
            val error = input.findViewById<TextView>(R.id.error)!!
            assertEquals("Email", title.text.toString())
            assertEquals(View.VISIBLE, title.visibility)
            assertEquals("ann@example.com", input.inputValue)
            assertEquals("", error.text.toString())

            input.setError("Enter a valid email")

            assertEquals(SquireInput.State.Error("Enter a valid email"), input.state)
            assertEquals(View.VISIBLE, error.visibility)
            assertEquals("Enter a valid email", error.text.toString())
            // The error shows in the theme's error colour, not in the label's.
            assertEquals(activity.getColor(R.color.squire_error), error.currentTextColor)
            assertNotEquals(title.currentTextColor, error.currentTextColor)
        }
    }

    @Test
    fun buttonShowsDisabledAndLoadingStates() {
        val enabled = PrimaryButton(activity).apply { text = "Book" }
        val disabled = PrimaryButton(activity).apply { text = "Book"; isEnabled = false }
        val tint = enabled.backgroundTintList!!
        assertNotEquals(
            tint.getColorForState(enabled.drawableState, 0),
            tint.getColorForState(disabled.drawableState, 0)
        )

        val indicator = ProcessingIndicator(activity)
        assertEquals(View.INVISIBLE, indicator.visibility)
        indicator.isLoading = true
        assertEquals(View.VISIBLE, indicator.visibility)
    }

    @Test
    fun listBindsItemsThroughDelegatesWithDecorations() {
        val list = list()
        list.layOut()

        assertEquals(3, list.childCount)
        assertEquals("Haircut", list.getChildAt(0).findViewById<TextView>(R.id.leftText)!!.text.toString())
        assertEquals("$15", list.getChildAt(2).findViewById<TextView>(R.id.rightText)!!.text.toString())
        val lm = list.layoutManager!!
        val density = activity.resources.displayMetrics.density
        // TopGap.largeGap is 12dp above the first row; the divider adds its 1dp below it.
        assertEquals((12 * density).toInt(), lm.getTopDecorationHeight(list.getChildAt(0)))
        assertEquals((1 * density).toInt(), lm.getBottomDecorationHeight(list.getChildAt(0)))
        assertEquals((2 * density).toInt(), lm.getTopDecorationHeight(list.getChildAt(1)))
    }

    @Test
    fun screenshotShowsTheKit() {
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 24, 24, 24)
            addView(textInput())
            addView(textInput().apply { setError("Enter a valid email") })
            addView(PrimaryButton(activity).apply { text = "Book appointment" })
            addView(PrimaryButton(activity).apply { text = "Disabled"; isEnabled = false })
            addView(list())
        }
        activity.setContentView(root)
        val decor = activity.window.decorView
        decor.layOut(720)
        val bitmap = Bitmap.createBitmap(decor.width, decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/squire-kit.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
