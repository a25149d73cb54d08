package app.progress;

///
/// Sends progress events to the generic progress dispatcher.
///
public final class ProgressDispatcher extends ProgressCallback {
    public final ProgressState state;
    public final ProgressOptions options;

    public ProgressDispatcher(ProgressOptions options, ProgressState state) {
        super();
        this.options = options;
        this.state = state;
    }

    ///
    /// Updates the tracker to the correct information.
    ///
    @Override
    public final void onProgress(long bytesRead, long chunkBytesRead, long totalBytes) {
        // Truncating cast: with totalBytes 1000 and ratio 0.25 the threshold is 250; a fractional
        // result rounds toward zero.
        long updateThreshold = (long) (totalBytes * options.ratio);
        long chunkEndByte = bytesRead + chunkBytesRead;

        // Notify the range listener, if one is set.
        if (state.listenerHolder.listener != null) {
           state.listenerHolder.listener.onRange(bytesRead, chunkEndByte, state.tag);
        }
        
        // Strictly greater, so a chunk exactly equal to the threshold is not flagged; only the
        // chunk size is compared, not the running total.
        final boolean hasChanged = chunkBytesRead > updateThreshold;
        // The shared info object is mutated in place and passed on, so receivers see later
        // overwrites unless they copy it.
        final ProgressInfo information = state.info;
            
        information.position = bytesRead;
        information.length = chunkBytesRead;
        information.overThreshold = hasChanged;

        options.update(information);
    }

}
