/*
 * Exercises the kit's views inside a Robolectric AppCompatActivity with native graphics, so views
 * really measure, lay out and draw. Each test builds its own views on the shared activity, sets
 * values through the views' setters, then reads back child views found by id, view state or layout
 * results. Two helpers build a filled text input and a five-row SquireRecyclerView wired to four
 * delegates. layOut forces a measure and layout pass, which the list needs before it has children
 * and the screenshot needs before drawing. The screenshot test writes a PNG under target.
 */
package com.privovik.squireui

import androidx.core.view.descendants
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.view.View.MeasureSpec
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.list.delegates.CheckboxListItem
import com.privovik.squireui.list.delegates.checkboxItemDelegate
import com.privovik.squireui.list.delegates.inputs.AttachCardValidListener
import com.privovik.squireui.widgets.BottomSheetBackgroundView
import com.privovik.common.Money
import com.privovik.resources.toPlainText
import com.privovik.squireui.inputs.InternationalPhoneTextWatcher
import com.privovik.squireui.inputs.PhoneFormatListener
import com.privovik.squireui.inputs.SquireDropdownInput
import com.privovik.squireui.inputs.SquirePhoneInput
import com.privovik.common.formatE164
import com.privovik.squireui.inputs.SquireMoneyInput
import com.privovik.squireui.inputs.SquireMultilineInput
import com.privovik.squireui.inputs.SquireRichInput
import com.privovik.squireui.inputs.VerificationCodeTextfield
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.primaryButtonIndicatorItemDelegate
import java.util.Currency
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
import com.privovik.squireui.list.delegates.PrimaryButtonListItem
import com.privovik.squireui.list.delegates.SpaceItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.leftRightTextsItemDelegate
import com.privovik.squireui.list.delegates.primaryButtonItemDelegate
import com.privovik.squireui.list.delegates.spaceDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import com.privovik.squireui.widgets.BackgroundVideoView
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

    /**
     * JUnit creates a new test instance for each test method, so this activity, and the clicked
     * field below, are fresh in every test.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun textInput() = SquireTextInput(activity).apply {
        setTitle("Email")
        input.setText("ann@example.com")
    }

    /**
     * Set by the primary-button delegate's click callback in list(); the list test reads it after
     * performClick.
     */
    private var clicked: PrimaryButtonListItem? = null

    /**
     * Items in order are two price rows with a spacer between them, a text block and a button; the
     * child index checks in the list test rely on this order.
     */
    private fun list() = SquireRecyclerView(activity).apply {
        setDelegates(leftRightTextsItemDelegate(), spaceDelegate(), textBlockDelegate(), primaryButtonItemDelegate { clicked = it })
        setItems(
            listOf(
                LeftRightTextsListItem("a", listOf(TopGap.largeGap, BottomDivider.DEFAULT), "Haircut".toPlainText(), "$30".toPlainText()),
                SpaceItem(listOf(TopGap.smallGap)),
                LeftRightTextsListItem("b", listOf(BottomDivider.DEFAULT), "Beard trim".toPlainText(), "$15".toPlainText()),
                TextBlockListItem("c", listOf(TopGap.smallGap), "Pick a time".toPlainText()),
                PrimaryButtonListItem("d", "Book".toPlainText()),
            ),
            null
        )
    }

    /**
     * Width is exactly 480 px by default and height is unconstrained, so the view takes its full
     * content height; layout then places it at the origin with that size. A RecyclerView creates
     * no child views until this pass runs.
     */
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
            // Inputs that are SquireTextInput take text through their inner field; every other one
            // must be a SquireStringLabelInput, or the cast throws.
            if (input is SquireTextInput) input.input.setText("ann@example.com")
            else (input as SquireStringLabelInput).setInputValue("ann@example.com")
            val title = input.findViewById<TextView>(R.id.title)!!
            val error = input.findViewById<TextView>(R.id.error)!!
            assertEquals("Email", title.text.toString())
            assertEquals(View.VISIBLE, title.visibility)
            assertEquals("ann@example.com", input.inputValue)
            assertEquals("", error.text.toString())

            input.setError("Enter a valid email")

            // setError both moves the input's state to Error carrying the message and fills the
            // error view.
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
        // The tint list is taken from the enabled button and evaluated with each button's drawable
        // state, so the assertion checks that the enabled and disabled states pick different
        // colours from the same list.
        val tint = enabled.backgroundTintList!!
        assertNotEquals(
            tint.getColorForState(enabled.drawableState, 0),
            tint.getColorForState(disabled.drawableState, 0)
        )

        val indicator = ProcessingIndicator(activity)
        // A new indicator starts INVISIBLE rather than GONE, and setting isLoading to true makes
        // it VISIBLE.
        assertEquals(View.INVISIBLE, indicator.visibility)
        indicator.isLoading = true
        assertEquals(View.VISIBLE, indicator.visibility)
    }

    @Test
    fun listBindsItemsThroughDelegatesWithDecorations() {
        val list = list()
        list.layOut()

        // All five items fit in the measured height, so each gets a child view, and indexes 0 to 4
        // follow the item order.
        assertEquals(5, list.childCount)
        assertEquals("Haircut", list.getChildAt(0).findViewById<TextView>(R.id.leftText)!!.text.toString())
        // Child 2 is the Beard trim row, because the space item sits at child 1.
        assertEquals("$15", list.getChildAt(2).findViewById<TextView>(R.id.rightText)!!.text.toString())
        val lm = list.layoutManager!!
        val density = activity.resources.displayMetrics.density
        // TopGap.largeGap is 12dp above the first row; the divider adds its 1dp below it.
        assertEquals((12 * density).toInt(), lm.getTopDecorationHeight(list.getChildAt(0)))
        assertEquals((1 * density).toInt(), lm.getBottomDecorationHeight(list.getChildAt(0)))
        // Child 1 is the space item, whose TopGap.smallGap gives a 2dp top decoration.
        assertEquals((2 * density).toInt(), lm.getTopDecorationHeight(list.getChildAt(1)))
        // The text-block delegate's item view is itself a TextView, unlike the price rows, whose
        // texts are looked up by id.
        assertEquals("Pick a time", (list.getChildAt(3) as TextView).text.toString())
        val button = list.getChildAt(4) as PrimaryButton
        assertEquals("Book", button.text.toString())
        button.performClick()
        // The callback receives the bound item, identified here by its key.
        assertEquals("d", clicked?.uniqueKey)
    }

    @Test
    fun newInputsTakeTextShowLabelAndError() {
        // Each input is paired with the value it should return. The unchecked cast lets one loop
        // call setInputValue with a String on all three.
        val inputs = listOf(
            SquireMultilineInput(activity) to "Ask for a fade",
            SquireRichInput(activity) to "SPRING10",
            SquireDropdownInput(activity) to "Downtown",
        )
        inputs.forEach { (input, text) ->
            input.setTitle("Notes")
            @Suppress("UNCHECKED_CAST")
            (input as SquireInput<String>).setInputValue(text)
            input.setError("Too long")

            assertEquals("Notes", input.findViewById<TextView>(R.id.title)!!.text.toString())
            assertEquals(text, input.inputValue)
            assertEquals(SquireInput.State.Error("Too long"), input.state)
            // Looked up among all the views: an input without an id gives its inner field an id
            // offset from NO_ID, which may match another id of the kit.
            val error = input.descendants.filterIsInstance<TextView>().first { it.id == R.id.error && it !is EditText }
            assertEquals("Too long", error.text.toString())
        }
    }

    @Test
    fun moneyInputShowsCentsWithoutSymbolAndReadsThemBack() {
        val usd = Currency.getInstance("USD")
        val input = SquireMoneyInput(activity).apply { setTitle("Tip") }

        // 1250 cents show as "12.5": no grouping, no currency symbol, at most two decimals.
        input.setInputValue(Money(usd, 1250))
        assertEquals("12.5", input.input.text.toString())
        assertEquals(Money(usd, 1250), input.inputValue)

        // Typed text is read back as a whole amount, so "7" becomes 700 cents.
        input.input.setText("7")
        assertEquals(Money(usd, 700), input.inputValue)
        input.setError("Too much")
        assertEquals("Too much", input.findViewById<TextView>(R.id.error)!!.text.toString())
    }

    @Test
    fun multilineCounterShowsOnlyNearTheLimit() {
        val input = SquireMultilineInput(activity)
        val counter = input.findViewById<TextView>(R.id.counter)!!
        input.setInputValue("a".repeat(10))
        assertEquals(View.INVISIBLE, counter.visibility)
        // A value set within 300 ms of the last change is dropped, so the typed text stays.
        input.setInputValue("a".repeat(85))
        assertEquals(10, input.inputValue.length)
        // Zeroing the last-change time puts the next set outside the 300 ms window, so it takes
        // effect.
        input.lastValueChangeTime = 0L
        // The default limit is 100 and the counter shows once 20 or fewer characters remain.
        input.setInputValue("a".repeat(85))
        assertEquals(View.VISIBLE, counter.visibility)
        // A limit of 100 minus 85 characters leaves 15, which the counter shows.
        assertEquals("15", counter.text.toString())
    }

    @Test
    fun verificationCodeReportsTheCodeOnceComplete() {
        val field = VerificationCodeTextfield(activity)
        var code: String? = null
        field.setCompletionListener { code = it }
        // Five characters leave the listener uncalled; it fires once the sixth arrives.
        field.input.setText("12345")
        assertEquals(null, code)
        field.input.setText("123456")
        assertEquals("123456", code)

        // The Processing state disables typing and shows the loop view.
        field.setState(VerificationCodeTextfield.State.Processing)
        assertEquals(false, field.input.isEnabled)
        assertEquals(View.VISIBLE, field.loopView.visibility)
    }

    @Test
    fun buttonRowHandsItsClickOn() {
        var clicked: PrimaryButtonIndicatorListItem? = null
        val item = PrimaryButtonIndicatorListItem("pay", "Pay".toPlainText())
        // Built straight from the delegate without a RecyclerView: createViewHolder and
        // bindViewHolder run the delegate's inflate and bind steps against a plain LinearLayout
        // parent.
        val adapter = ListDelegationAdapter<List<Any>>(primaryButtonIndicatorItemDelegate { clicked = it })
        adapter.items = listOf(item)
        val parent = LinearLayout(activity)
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        val button = holder.itemView.findViewById<TextView>(R.id.button)!!
        assertEquals("Pay", button.text.toString())
        button.performClick()
        // The click hands on an item equal to the one that was bound.
        assertEquals(item, clicked)
    }

    @Test
    fun checkboxRowShowsTheMarkOnItsGravitySide() {
        val adapter = ListDelegationAdapter<List<Any>>(checkboxItemDelegate())
        adapter.items = listOf(CheckboxListItem("save", "Save this card".toPlainText(), checked = true))
        val holder = adapter.createViewHolder(LinearLayout(activity), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)

        // The default gravity is RIGHT: the mark is at the row's right end and none at its left.
        val drawables = (holder.itemView as TextView).compoundDrawables
        // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left side and
        // index 2 the right.
        assertNull(drawables[0])
        assertNotNull(drawables[2])
    }

    @Test
    fun cardRowTakesTypedCardDetails() {
        // Inflated with attachToParent false, so the LinearLayout only supplies layout params.
        val binding = ComponentItemInputCardBinding.inflate(LayoutInflater.from(activity), LinearLayout(activity), false)
        // The listener is invoked on a holder wrapping the binding before any text goes in, since
        // the value is later read through binding.root.inputValue.
        AttachCardValidListener()(AdapterDelegateViewBindingViewHolder(binding))
        // Fields are taken in view-tree order, and the test treats them as number, expiry and
        // security code in that order.
        val fields = binding.root.descendants.filterIsInstance<EditText>().toList()
        fields[0].setText("4242424242424242")
        fields[1].setText("12/30")
        fields[2].setText("123")
        assertEquals("4242424242424242", binding.root.inputValue?.number)
    }

    @Test
    fun sheetBackgroundShowsTheRadiusSetOnItOnly() {
        val sheet = BottomSheetBackgroundView(activity)
        val other = BottomSheetBackgroundView(activity)
        sheet.setCornerRadius(8f)
        // cornerRadii index 0 is the top-left x radius; setting it on one view must not change the
        // other.
        assertEquals(8f, (sheet.background as GradientDrawable).cornerRadii!![0])
        // The other sheet keeps the drawable's own 16dp top corners.
        assertEquals(16 * activity.resources.displayMetrics.density, (other.background as GradientDrawable).cornerRadii!![0])
    }

    @Test
    fun screenshotShowsTheKit() {
        // Stacks two text inputs (one showing an error), an enabled and a disabled button, and the
        // list into one column for a single image.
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
        // The decor view is laid out 720 px wide and drawn in full. Height is kept at least 1
        // because createBitmap rejects a zero size.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // A relative path, so the file lands under the test process's working directory.
        val file = File("target/squire-kit.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Only checks that something was written; the image content is not compared.
        assertTrue(file.length() > 0)
    }

    @Test
    fun phoneWatcherFormatsTheNumberAsTyped() {
        val field = EditText(activity)
        val seen = mutableListOf<String>()
        field.addTextChangedListener(InternationalPhoneTextWatcher(activity, "US", 1).apply {
            // The listener records each formatted result, so seen.last() is the value after the
            // final digit.
            listener = object : PhoneFormatListener {
                override fun onPhoneFormatted(formattedPhone: String) { seen += formattedPhone }
            }
        })
        "6502530000".forEach { field.text.append(it) }
        // Appending one character at a time fires the watcher once per digit, and the final text
        // carries the dashes it inserted.
        assertEquals("650-253-0000", field.text.toString())
        assertEquals("650-253-0000", seen.last())
    }

    @Test
    fun phoneInputShowsTheCountryCodeAndReportsTheFullNumber() {
        // With GB as the default country the code view shows +44, and the typed national digits
        // are reported in E.164 form with that prefix.
        val phone = SquirePhoneInput(activity).apply { defaultCountryIsoCode = "GB" }
        var reported = ""
        // number may be null, in which case reported becomes empty.
        phone.onPhoneChangeListener = { _, number -> reported = number?.formatE164().orEmpty() }
        assertEquals("+44", phone.findViewById<TextView>(R.id.code)!!.text.toString())
        val field = phone.findViewById<EditText>(R.id.input)!!
        "7400123456".forEach { field.text.append(it) }
        assertEquals("+447400123456", reported)
        assertEquals("+447400123456", phone.inputValue?.formatE164())
    }

    @Test
    fun backgroundVideoFillsTheViewKeepingItsShape() {
        val video = BackgroundVideoView(activity).apply { layout(0, 0, 300, 400) }
        video.applyVideoScale(1000, 500)
        // The texture is stretched to 300x400; the 2:1 video fills the height, 800 wide, centred.
        val corners = floatArrayOf(0f, 0f, 300f, 400f).also { video.getTransform(null).mapPoints(it) }
        assertArrayEquals(floatArrayOf(-250f, 0f, 550f, 400f), corners, 0.01f)
    }
}
