/*
 * Decides, while holding the TrackSupport lock, whether an audio format passes the spatialization
 * filter. A format passes outright when spatialize is off in the parameters, when the spatializer
 * is already active, or when the format's A value is at most 2. Otherwise the result depends on
 * the MIME type, the SDK level, and the platform Spatializer's support, availability, enabled
 * state and canSpatialize answer.
 */
package track;

import android.media.Spatializer;

import audio.SpatializerWrapper;
import base.Predicate;
import util.Util;

public final class AudioFormatPredicate
        implements Predicate {
    public final TrackSupport support;

    public AudioFormatPredicate(TrackSupport support) {
        this.support = support;
    }

    @Override
    public final boolean apply(Object o) {
        androidx.media3.common.b_2 format = (androidx.media3.common.b_2) o;
        // The parameters, spatializerActive and spatializer fields are all read under
        // support.lock, so one decision sees them together.
        synchronized (support.lock) {
            if (!support.parameters.spatialize || support.spatializerActive || format.A <= 2) {
                return true;
            }
            // Dolby audio formats
            boolean soundFmt = false;
            String mimeType = format.m;
            if (mimeType != null) {
                switch (mimeType) {
                    case "audio/eac3-joc":
                    case "audio/ac3":
                    case "audio/ac4":
                    case "audio/eac3":
                        soundFmt = true;
                        break;
                    default:
                        break;
                }
            }
            // For the four listed MIME types, an SDK below 32 or a missing or unsupported
            // spatializer lets the format pass; a null MIME type never counts as listed.
            if (soundFmt) {
                if (Util.SDK_INT < 32) {
                    return true;
                }
                SpatializerWrapper spatializerWrapper = support.spatializer;
                if (spatializerWrapper == null || !spatializerWrapper.supported) {
                    return true;
                }
            }
            // Any other format, or a listed one on SDK 32 or later with a supported spatializer,
            // passes only if the Spatializer is available, is enabled and can spatialize it with
            // the current audio attributes. Every other path returns false; for example, an
            // unlisted format on SDK 31 is rejected.
            if (Util.SDK_INT >= 32) {
                SpatializerWrapper spatializerWrapper2 = support.spatializer;

                if (spatializerWrapper2 != null && spatializerWrapper2.supported) {


                    if (((Spatializer) spatializerWrapper2.spatializer).isAvailable()) {
                        SpatializerWrapper spatializerWrapper = support.spatializer;
                        if (((Spatializer) spatializerWrapper.spatializer).isEnabled()) {
                            return support.spatializer.canSpatialize(support.audioAttributes, format);
                        }
                    }
                }
            }
            return false;
        }
    }
}
