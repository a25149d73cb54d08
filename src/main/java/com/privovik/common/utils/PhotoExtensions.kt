package com.privovik.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import logging.BookingLogger

// Largest size in bytes that a compressed photo may have
const val MAX_PHOTO_SIZE = 7 * 1024 * 1024

fun String.compressPhoto(options: BitmapFactory.Options): String {
    val compressedFilePath = "$this.compressed"
    val file = File(compressedFilePath)

    try {
        var quality = 100
        var fileSize: Long

        val bitmap = BitmapFactory.decodeFile(this, options)
        // Lowers JPEG quality in steps of 10 and stops after quality 80, so at most three tries:
        // 100, 90, 80.
        do {
            file.delete()

            BufferedOutputStream(FileOutputStream(file)).use { outStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream)
                outStream.flush()
            }

            fileSize = file.length()
            quality -= 10
        } while (quality >= 80 && fileSize > MAX_PHOTO_SIZE)

        bitmap.recycle()
    } catch (e: Throwable) {
        BookingLogger.instance.warn(
            "Failed to compress photo. inSampleSize=${options.inSampleSize}",
            e
        )
    }

    // Still too large (or nothing written) doubles inSampleSize and decodes again, e.g. 1 to 2
    // halves each side; an inSampleSize below 1 counts as 1, so 0 also becomes 2.
    if (File(compressedFilePath).length() > MAX_PHOTO_SIZE) {
        options.inSampleSize = maxOf(options.inSampleSize, 1) * 2
        return compressPhoto(options)
    }

    return compressedFilePath
}
