/*
 * Defines what the photo flow reports, a taken photo's path or an error text, and the listener
 * that receives it.
 */
package com.privovik.take_photo

import com.privovik.resources.Text

class TakePhotoFlow {

    sealed class Output {
        data class PhotoTaken(val photoPath: String) : Output()

        data class ShowError(val message: Text) : Output()
    }

    interface ParentListener {

        fun onOutput(output: Output)
    }
}
