// Stand-in for CameraX's PreviewView (a camera is a device; the registry serves only CameraX
// 1.5.3 and 1.6.1, built against AndroidX newer than the build links): a plain frame with no
// camera feed.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
