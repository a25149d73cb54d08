/*
 * Pairs a navigation argument name with its NavArgument.
 */
package app.navigation

import androidx.navigation.NavArgument

class NamedArgument(val name: String, val argument: NavArgument)
