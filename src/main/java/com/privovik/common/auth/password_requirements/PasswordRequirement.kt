package com.privovik.common.auth.password_requirements

import android.os.Parcelable
import com.privovik.resources.Text

/**
 * One rule a new password must follow, with the text that tells the user about it.
 */
abstract class PasswordRequirement(open val text: Text) : Parcelable {
    abstract fun isSatisfiedBy(text: String): Boolean
}
