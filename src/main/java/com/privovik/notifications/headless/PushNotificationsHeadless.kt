package com.privovik.notifications.headless

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovik.common.activity.CurrentActivityWatcher
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The push notifications feature that runs beside the screens: it asks for the permission to post
 * notifications when told to.
 */
object PushNotificationsHeadless {

    sealed class Input {
        /** Asks the system for POST_NOTIFICATIONS (Android 13 and later), unless already granted. */
        object RequestPostNotificationsPermission : Input()
    }

    /** One for the whole app; [flow] buffers one input, so senders don't wait for the feature. */
    @Singleton
    class Inputs @Inject constructor() {
        val flow = MutableSharedFlow<Input>(extraBufferCapacity = 1)
    }
}

class PushNotificationsHeadlessViewModel @Inject constructor(
    inputs: PushNotificationsHeadless.Inputs,
    activityWatcher: CurrentActivityWatcher,
) : ViewModel() {

    init {
        viewModelScope.launch {
            inputs.flow.collect { input ->
                when (input) {
                    PushNotificationsHeadless.Input.RequestPostNotificationsPermission -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            activityWatcher.callWithActivity { activity ->
                                val permission = Manifest.permission.POST_NOTIFICATIONS
                                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, arrayOf(permission), 0)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
