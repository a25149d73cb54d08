/*
 * Holds a navigation action id with optional NavOptions and an argument Bundle. Two holders
 * compare equal by id, by options and by the bundle's contents, and the holder prints its id in
 * hex.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavOptions

class NavActionHolder @JvmOverloads constructor(
    val actionId: Int,
    var navOptions: NavOptions? = null,
    var args: Bundle? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is NavActionHolder) {
            return false
        }

        // Bundles match if they are equal, or if every key in this args maps to an equal value in
        // other.args; extra keys in other are not checked, and a null args never matches a
        // non-null one.
        return actionId == other.actionId && navOptions == other.navOptions && (args == other.args
                || args?.keySet()?.all { args?.get(it) == other.args?.get(it) } == true)
    }

    override fun hashCode(): Int {
        var result = actionId.hashCode() * 31 + (navOptions?.hashCode() ?: 0)
        // Folds in each arg value's hash in key-set order; the keys themselves are not hashed.
        args?.keySet()?.forEach {
            result = result * 31 + (args?.get(it)?.hashCode() ?: 0)
        }
        return result
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(javaClass.simpleName)
        stringBuilder.append("(0x")
        // For example, an actionId of 255 prints as (0xff).
        stringBuilder.append(Integer.toHexString(actionId))
        stringBuilder.append(")")
        if (navOptions != null) {
            stringBuilder.append(" navOptions=")
            stringBuilder.append(navOptions)
        }
        return stringBuilder.toString()
    }
}
