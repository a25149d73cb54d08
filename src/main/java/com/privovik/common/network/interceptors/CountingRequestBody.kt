/*
 * Wraps a RequestBody to report upload progress. writeTo first reports (0, total), then routes the
 * delegate's output through a CountingSink, which reports the running byte count after each write.
 * The content type and length come from the delegate. A length that throws IOException becomes -1,
 * which listeners then receive as the total.
 */
package com.privovik.common.network.interceptors

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

class CountingRequestBody(
  private val delegate: RequestBody,
  private val uploadListener: UploadListener
) : RequestBody() {

  override fun contentType(): MediaType? {
    return delegate.contentType()
  }

  /**
   * This is called again on each write, so the delegate's length is looked up once per chunk.
   */
  override fun contentLength(): Long {
    return try {
      delegate.contentLength()
    } catch (e: IOException) {
      -1
    }
  }

  @Throws(IOException::class)
  override fun writeTo(sink: BufferedSink) {
    val totalSize = contentLength()
    uploadListener.onProgress(0, totalSize)
    val countingSink = CountingSink(sink)
    // The buffered wrapper holds bytes until flushed. The flush pushes the rest through
    // CountingSink, so the final progress call reaches the full size before writeTo returns.
    val bufferedSink = countingSink.buffer()
    delegate.writeTo(bufferedSink)
    bufferedSink.flush()
  }

  interface UploadListener {
    fun onProgress(uploaded: Long, total: Long)
  }

  private inner class CountingSink internal constructor(delegate: Sink?) :
    ForwardingSink(delegate!!) {
    /**
     * The count belongs to one writeTo call, since each call makes a new sink; a body written
     * twice counts from zero again.
     */
    private var bytesWritten: Long = 0

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
      super.write(source, byteCount)
      bytesWritten += byteCount
      uploadListener.onProgress(bytesWritten, contentLength())
    }
  }
}
