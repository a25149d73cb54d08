/*
 * Inflates the date label row binding; the parent supplies layout parameters, while attachToParent
 * false leaves attaching the view to the caller.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import kotlin.jvm.internal.Lambda

internal object DateLabelInputDelegateCreateView : Lambda<ComponentItemInputDateLabelBinding>(2),
    (LayoutInflater, ViewGroup) -> ComponentItemInputDateLabelBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputDateLabelBinding {
        return ComponentItemInputDateLabelBinding.inflate(inflater, root, false)
    }
}
