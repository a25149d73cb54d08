package app.progress;

/**
 * Base for progress receivers; subclasses get the offset, the chunk size and the total on each
 * call.
 */
public abstract class ProgressCallback {
    ///
    /// Callback for when progress has updated.
    ///
    public abstract void onProgress(long bytesRead, long newBytes, long totalBytes);
}
