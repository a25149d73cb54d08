/*
 * Holds shared static instances; the processor uses type 0, so its c() returns a new TreeMap each
 * call.
 */
package app.camera2;

import androidx.annotation.NonNull;

public final class ThrowableSink {
    
    @NonNull
    public static final ImageCaptureProcessor defaultProcessor = new ImageCaptureProcessor(0);
    
    @NonNull
    public static final Ua.c_2 defaultExecutor = new Ua.c_2(21);
    
}
