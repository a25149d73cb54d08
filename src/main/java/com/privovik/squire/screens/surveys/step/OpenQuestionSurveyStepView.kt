/*
 * The views are built in code as a vertical stack: title, comment field, then submit and close
 * buttons. Submit hands on the text as typed, or null when it is empty or only whitespace: "  "
 * gives null, while " ok " gives " ok ".
 */
package com.privovik.squire.screens.surveys.step

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.privovik.squire.R
import com.privovik.surveys.data.Survey
import com.privovik.surveys.steps.SurveyStepView

/**
 * A text question: a comment field with submit and close buttons.
 */
class OpenQuestionSurveyStepView(
    context: Context,
    private val onSubmitClick: (String?) -> Unit,
    private val onCloseClick: () -> Unit
) : LinearLayout(context), SurveyStepView {

    private val title = TextView(context)
    private val comment = EditText(context)

    init {
        orientation = VERTICAL
        addView(title)
        addView(comment)
        addView(Button(context).apply {
            setText(R.string.survey_submit)
            setOnClickListener { onSubmitClick(comment.text?.toString()?.takeIf { it.isNotBlank() }) }
        })
        addView(Button(context).apply {
            setText(R.string.survey_close)
            setOnClickListener { onCloseClick() }
        })
    }

    override val view: View get() = this

    override fun showQuestion(answers: Survey.Question) {
        title.text = answers.question
    }

    override fun clear() {
        // Only the comment is emptied; the title stays until the next question.
        comment.setText("")
    }

    /**
     * The listener runs at once when it is set, not on any later event.
     */
    override fun setListener(listener: () -> Unit) = listener()
}
