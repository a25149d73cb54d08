/*
 * Builds one log message per call: the request line, an Authorization marker, the request body
 * when it is readable, then the status line, timing and response body. Codes above 400 go to
 * httpErrorsLogger and all others to mainLogger. The response body is read from its source's
 * buffer after requesting all of it, so the caller still receives the full body. Transport
 * exceptions are logged to httpErrorsLogger and rethrown. isPlaintext decides whether a body is
 * printed or only its size.
 */
package com.privovik.common.network.interceptors

import okhttp3.Connection
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.http.promisesBody
import okhttp3.internal.platform.Platform
import okio.Buffer
import okio.GzipSource
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * An OkHttp interceptor which logs requests and the corresponding responses, sending responses
 * with an HTTP error code to a separate logger.
 */
public class ErrorLoggingInterceptor(
  private val mainLogger: Logger = Logger.DEFAULT,
  private val httpErrorsLogger: Logger = Logger.DEFAULT
) : Interceptor {

  /**
   * The core interceptor.
   */
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request: Request = chain.request()
    // Taken before proceed, so tookMs covers the whole downstream chain, network time included.
    val startNs: Long = System.nanoTime()
    // A failed call logs only this line; no request details are built for it.
    val response: Response = try {
      chain.proceed(request)
    } catch (e: Exception) {
      val logger = httpErrorsLogger
      logger.log("<-- HTTP FAILED: $e")
      throw e
    }
    val logStringBuilder = StringBuilder()
    val requestBody: RequestBody? = request.body
    // In an application interceptor connection is null, so the protocol is left off.
    val connection: Connection? = chain.connection()
    val requestStartMessage: String = "--> ${request.method}"
      .plus(" ${request.url}")
      .plus(connection?.let { " ${it.protocol()}" } ?: "")
    logStringBuilder.append(requestStartMessage).append('\n')
    val headers = request.headers

    // Only the presence of the header is logged, never its value; other request headers are not
    // logged.
    if (headers["Authorization"] != null) {
      logStringBuilder.append("Authorization:  <redacted>")
        .append('\n')
    }
    // Bodies of requests tagged with UploadTag are not written here, so their writeTo is not run
    // again for logging.
    if (request.tag(UploadTag::class.java) != null) {
      logStringBuilder.append("--> END ${request.method} (upload metered body omitted)")
        .append('\n')
    } else if (requestBody == null) {
      logStringBuilder.append("--> END ${request.method}").append('\n')
    } else {
      val contentEncoding = headers["Content-Encoding"]
      // Only identity or gzip encodings are printed. A gzip request body is checked as raw bytes
      // and is not unzipped.
      if (contentEncoding != null &&
          !contentEncoding.equals("identity", ignoreCase = true) &&
          !contentEncoding.equals("gzip", ignoreCase = true)
      ) {
        logStringBuilder
          .append("--> END ${request.method} (encoded body omitted)")
          .append('\n')
      } else {
        val buffer = Buffer()
        // This runs after the call completed, so the request body is written a second time, into
        // this local buffer.
        requestBody.writeTo(buffer)
        val contentType = requestBody.contentType()
        // The charset comes from Content-Type, falling back to UTF-8. For example, text/plain;
        // charset=ISO-8859-1 is read as Latin-1.
        val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        if (isPlaintext(buffer)) {
          val bodyString = buffer.readString(buffer.size, charset)
          if (bodyString.isNotBlank()) {
            logStringBuilder.append(bodyString).append('\n')
          }
          logStringBuilder.append("--> END ${request.method} " +
              "(${requestBody.contentLength()}-byte body)").append('\n')
        } else {
          logStringBuilder.append(
            "--> END ${request.method} " +
                "(binary ${requestBody.contentLength()}-byte body omitted)"
          )
            .append('\n')
        }
      }
    }

    val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
    val responseBody: ResponseBody = response.body!!
    // This is -1 when unknown. Only exactly 0 suppresses printing the body below.
    val contentLength: Long = responseBody.contentLength()
    val message: String = response.message
    logStringBuilder.append(
      "<-- ${response.code}" +
          (if (message.isEmpty()) "" else ' ' + message) + ' ' +
          response.request.url + " (${tookMs}ms)"
    ).append('\n')
    // This is false for HEAD requests and for codes such as 204 or 304 that send no length or
    // chunked encoding.
    if (!response.promisesBody()) {
      logStringBuilder.append("<-- END HTTP")
        .append('\n')
    } else {
      val headers = response.headers
      val contentEncoding = headers["Content-Encoding"]
      if (contentEncoding != null &&
          !contentEncoding.equals("identity", ignoreCase = true) &&
          !contentEncoding.equals("gzip", ignoreCase = true)
      ) {
        logStringBuilder.append("<-- END HTTP (encoded body omitted)\n")
      } else {
        val source = responseBody.source()
        // Pulls the whole body into source.buffer without consuming it. That buffer is shared with
        // the caller, so below it is read only through clones.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        var buffer = source.buffer
        var gzippedLength: Long? = null
        // Records the compressed size, then inflates a clone into a fresh Buffer, leaving the
        // shared source buffer untouched.
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
          gzippedLength = buffer.size
          GzipSource(buffer.clone()).use {
            buffer = Buffer()
            buffer.writeAll(it)
          }
        }
        val contentType = responseBody.contentType()
        val charset: Charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        if (!isPlaintext(buffer)) {
          logStringBuilder.append("<-- END HTTP (binary ${buffer.size}-byte body omitted)")
            .append('\n')
          // Binary bodies return early but use the same routing by status as the end of intercept.
          val logger = if (response.code > 400) httpErrorsLogger else mainLogger
          logger.log(logStringBuilder.toString())
          return response
        }
        // The read is done on a clone so that buffer.size stays intact for the END line that
        // follows.
        if (contentLength != 0L) {
          val bodyCopy = buffer.clone()
          logStringBuilder.append(bodyCopy.readString(bodyCopy.size, charset))
            .append('\n')
        }
        if (gzippedLength != null) {
          logStringBuilder.append(
            "<-- END HTTP " +
                "(${buffer.size}-byte, $gzippedLength-gzipped-byte body)"
          )
            .append('\n')
        } else {
          logStringBuilder.append("<-- END HTTP (${buffer.size}-byte body)")
            .append('\n')
        }
      }
    }

    // The comparison is strict, so a 400 response goes to mainLogger while 401 and above go to
    // httpErrorsLogger.
    val logger = if (response.code > 400) httpErrorsLogger else mainLogger
    logger.log(logStringBuilder.toString())
    return response
  }

  /**
   * The interface which is used to transport the log message.
   */
  public fun interface Logger {

    public fun log(message: String)

    public companion object {

      /**
       * A [Logger] that outputs messages through the OkHttp platform logger.
       */
      public val DEFAULT: Logger = Logger { message ->
        Platform.get().log(message)
      }
    }
  }

  public companion object {

    /**
     * Returns `true` if the body in question probably contains human readable text. Uses a small
     * sample of code points to detect unicode control characters commonly used in binary file
     * signatures.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
      try {
        val prefix = Buffer()
        // At most 64 bytes and 16 code points are checked. For example, a 10-byte body is copied
        // whole, and the loop stops once prefix is exhausted.
        val byteCount = if (buffer.size < 64) buffer.size else 64
        // copyTo leaves the source buffer unread, so the caller can still read the full body
        // afterwards.
        buffer.copyTo(prefix, 0, byteCount)
        for (i in 0 until 16) {
          if (prefix.exhausted()) break
          val codePoint = prefix.readUtf8CodePoint()
          // Tab, newline and carriage return pass because they count as whitespace; any other
          // control character marks the body as binary.
          if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
        }
        return true
      } catch (e: EOFException) {
        // Sixteen code points of at most four bytes fit within 64 bytes, so this is reached only
        // when the body itself ends in the middle of a sequence.
        return false // Truncated UTF-8 sequence.
      }
    }
  }
}
