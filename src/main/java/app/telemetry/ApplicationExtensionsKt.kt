/*
 * Reads the Application from CreationExtras under APPLICATION_KEY and throws
 * IllegalArgumentException when the extras carry none.
 */
package app.telemetry

import android.app.Application
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.CreationExtras

fun CreationExtras.requireApplication(): Application {
    return get(APPLICATION_KEY)
        ?: throw IllegalArgumentException(
            "Required value was null."
        )
}
