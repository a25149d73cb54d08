/*
 * Input whose value is a list of SquireListItem, shown through a delegate-based list inside
 * inputContainer, with a hint text visible while the list is empty. Focus and clicks are routed to
 * an inner focusable view: focus requests from children are redirected to it, click listeners set
 * on the input are attached to it, and entering the focused state clicks it.
 */
package com.privovik.squireui.inputs

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isInvisible
import com.privovik.resources.Text
import com.privovik.squireui.R
import com.privovik.squireui.databinding.InputSquireListBinding
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.setTextOrHide

class SquireListInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.squireListInputStyle
) : SquireInput<List<SquireListItem>>(context, attrs, defStyleAttr) {

    private val binding = InputSquireListBinding.inflate(LayoutInflater.from(context), inputContainer)

    override val inputValue: List<SquireListItem>?
        get() = binding.list.adapter.listItems

    fun setDelegates(delegates: List<AdapterDelegate<List<SquireListItem>>>) {
        binding.list.setDelegates(*delegates.toTypedArray())
    }

    /**
     * A null value is shown as an empty list; the hint is INVISIBLE, keeping its space, whenever
     * there are items.
     */
    override fun setInputValueInternal(value: List<SquireListItem>?) {
        binding.hint.isInvisible = !value.isNullOrEmpty()
        binding.list.setItems(value.orEmpty(), null)
    }

    override val focusableView: View?
        get() = binding.focusableView

    init {
        binding.hint.setTextColor(textHintColor)
        binding.hint.typeface = Typeface.DEFAULT
    }

    override fun showFocusedState() {
        super.showFocusedState()
        binding.focusableView.performClick()
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        binding.focusableView.requestFocus()
    }

    override fun setHint(hintText: Text?) {
        binding.hint.setTextOrHide(hintText)
    }

    /**
     * The performClick in showFocusedState therefore reaches the listener given here.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.focusableView.setOnClickListener(onClickListener)
    }

}
