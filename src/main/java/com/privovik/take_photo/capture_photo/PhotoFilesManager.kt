/*
 * Creates timestamped JPEG paths in a photos folder under the app cache and crops a saved photo in
 * place. cropPhoto loads the file as a bitmap through Glide on the IO dispatcher, scales the crop
 * rectangle to bitmap pixels, and writes the cut-out back over the same path.
 */
package com.privovik.take_photo.capture_photo

import android.app.Application
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.take_photo.photo_preview.CropInfo
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.withContext

class PhotoFilesManager @Inject constructor(
    private val application: Application,
    private val dispatchersHolder: DispatchersHolder
) {

    /**
     * The folder is created on first use, so createPhotoFilePath works before any photo has been
     * saved.
     */
    private val outputDirectory by lazy {
        File(application.cacheDir, "photos").also {
            it.mkdirs()
        }
    }

    suspend fun cropPhoto(path: String, cropInfo: CropInfo) {
        withContext(dispatchersHolder.io) {
            // submit().get() blocks until decoding finishes, which is why this runs on the IO
            // dispatcher.
            val image = Glide.with(application)
                .asBitmap()
                .load(path)
                .submit()
                .get()!!

            cropAndSave(image, cropInfo, path)
        }
    }

    private fun cropAndSave(image: Bitmap, cropInfo: CropInfo, path: String) {
        // Scale the crop rectangle from preview coordinates to bitmap pixels
        val ratioX = image.width.toFloat() / cropInfo.width
        val ratioY = image.height.toFloat() / cropInfo.height
        // Example: a bitmap 3000 pixels wide shown 1000 wide gives ratioX 3, so left 100 and right
        // 400 become x 300 and width 900.
        val extract = Bitmap.createBitmap(
            image,
            (cropInfo.left * ratioX).toInt(),
            (cropInfo.top * ratioY).toInt(),
            ((cropInfo.right - cropInfo.left) * ratioX).toInt(),
            ((cropInfo.bottom - cropInfo.top) * ratioY).toInt()
        )
        // Overwrites the original file at full JPEG quality.
        FileOutputStream(path).use {
            extract.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    }

    fun createPhotoFilePath(): String {
        val photoFile = File(
            outputDirectory,
            SimpleDateFormat(FILENAME_FORMAT, Locale.ROOT)
                .format(System.currentTimeMillis()) + ".jpg"
        )
        return photoFile.absolutePath
    }

    companion object {
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }
}
