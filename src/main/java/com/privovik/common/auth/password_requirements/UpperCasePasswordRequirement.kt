/*
 * A password rule met once enough characters are upper case, with a message built from that same
 * minimum.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpperCasePasswordRequirement(
    val minCharsCount: Int = 1,
    override val text: Text = Text.ResText(R.string.password_requirements_uppercase, listOf(minCharsCount))
) : PasswordRequirement(text) {

    /**
     * Only upper-case characters count, so "Abc" gives 1 and meets the default minimum.
     */
    override fun isSatisfiedBy(text: String) = text.count { it.isUpperCase() } >= minCharsCount
}
