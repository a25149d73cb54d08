/*
 * A password rule met once enough characters are neither letters nor digits, with a message built
 * from that same minimum.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialPasswordRequirement(
    val minCharsCount: Int = 1,
    override val text: Text = Text.ResText(
        R.string.password_requirements_special,
        listOf(minCharsCount)
    )
) : PasswordRequirement(text) {

    /**
     * Spaces and punctuation both count, so "a b!" gives 2 and passes the default minimum of 1.
     */
    override fun isSatisfiedBy(text: String) = text.count { !it.isLetterOrDigit() } >= minCharsCount
}
