package app.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import okio.GzipSink;
import okio.Okio;

///
/// A request body that writes a wrapped body through an extra, buffered sink layer.
///
public final class StreamingRequestBody extends RequestBody {
    /**
     * Supplies both the content type and the bytes written.
     */
    public final RequestBody delegate;

    public StreamingRequestBody(RequestBody delegate) {
        super();
        this.delegate = delegate;
    }

    ///
    /// Copies the original content type.
    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    ///
    /// Writes the wrapped body through a wrapping sink, which is closed afterwards.
    ///
    @Override
    public final void writeTo(BufferedSink fileOutputStream) throws IOException {
        // The wrapper is closed after the delegate writes, flushing buffered bytes; if writeTo
        // throws, it is left unclosed.
        BufferedSink chunkedRequestkStreamedResponseBody = Okio.buffer(new GzipSink(fileOutputStream));
        delegate.writeTo(chunkedRequestkStreamedResponseBody);
        chunkedRequestkStreamedResponseBody.close();
    }

    ///
    /// Always reports that the content has an unknown length, forcing the request to be chunked.
    /// This is done by returning -1.
    ///
    @Override
    public final long contentLength() {
        // A length of -1 is what OkHttp treats as unknown, so no Content-Length header is sent.
        return -1;
    }

}
