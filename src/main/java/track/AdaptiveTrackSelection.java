/*
 * Adaptive selection over chosen tracks of a TrackGroup, plus helpers for bandwidth samples and
 * factory settings. Both constructors end in the six-argument one. That constructor hands group,
 * tracks and type to BaseTrackSelection for its check and ranking, then warns when the retain
 * duration is below the increase duration. The static updateBandwidthListeners feeds
 * BandwidthSample values into per-track list builders. Factory2 funnels every overload into one
 * constructor that keeps two durations, and BandwidthSample is a value pair with matching equals
 * and hashCode.
 */
package track;

import java.util.ArrayList;

import bandwidth.BandwidthMeter;
import collect.CollectionBuilder;
import collect.FrozenList;
import collect.ListBuilder;
import collect.TrackSelectionArray;
import media.TrackGroup;
import util.Clock;
import util.Diagnostics;

public class AdaptiveTrackSelection extends BaseTrackSelection {

    /**
     * Convenience form that uses type 0, 10 000 ms for the increase duration, 25 000 ms for the
     * retain duration and TrackSelectionArray.EMPTY as the list.
     */
    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter) {
        this(
                group,
                tracks,
                0,
                10_000L,
                25_000L,
                TrackSelectionArray.EMPTY
        );
    }

    public AdaptiveTrackSelection(
            TrackGroup group,
            int[] tracks,
            int type,
            long minDurationForQualityIncreaseMs,
            long minDurationToRetainAfterDiscardMs,
            FrozenList list) {
        super(group, tracks, type);
        // Example: an increase duration of 10 000 ms with a retain duration of 5 000 ms logs the
        // warning, while the defaults 10 000 and 25 000, or two equal values, do not.
        if (minDurationToRetainAfterDiscardMs < minDurationForQualityIncreaseMs) {
            Diagnostics.warn("AdaptiveTrackSelection",
                    "Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
        }

        FrozenList.copyOf(list);

    }

    /**
     * Adds one BandwidthSample to each non-null builder, pairing the sum of all values with the
     * value at that builder's own index. values needs at least list.size() entries, or an
     * ArrayIndexOutOfBoundsException is thrown. Example: values {100, 300} give a total of 400, so
     * builder 0 gets (400, 100) and builder 1 gets (400, 300). With an empty list nothing is
     * added.
     */
    public static void updateBandwidthListeners(ArrayList list, long[] values) {
        long total = 0;
        for (int i = 0; i < values.length; i++) {
            total += values[i];
        }
        for (int it = 0; it < list.size(); it++) {
            // Each element is cast to ListBuilder, so a non-null element of another type throws
            // ClassCastException; null elements are skipped and get no sample.
            CollectionBuilder builder = (ListBuilder) list.get(it);
            if (builder != null) {
                builder.add(
                        new AdaptiveTrackSelection.BandwidthSample(total, values[it])
                );
            }
        }
    }

    /**
     * Every constructor below ends in the eight-argument one, which keeps only the two duration
     * fields; the remaining arguments are accepted there but not stored.
     */
    public static class Factory2 implements TrackSelectionFactory {

        public final int minDurationForQualityIncreaseMs;
        public final int minDurationToRetainAfterDiscardMs;

        /** Creates an adaptive track selection factory with default parameters. */
        public Factory2() {
            // Defaults: 10 000 ms for the increase duration, 25 000 ms for both the decrease and
            // retain durations, and a bandwidth fraction of 0.7.
            this(
                    10_000,
                    25_000,
                    25_000,
                    0.7F);
        }

        public Factory2(
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs,
                float bandwidthFraction) {
            // Fills in 1279 and 719 for the discard width and height, 0.75 for the buffered
            // fraction and Clock.DEFAULT.
            this(
                    minDurationForQualityIncreaseMs,
                    maxDurationForQualityDecreaseMs,
                    minDurationToRetainAfterDiscardMs,
                    1279,
                    719,
                    bandwidthFraction,
                    0.75F,
                    Clock.DEFAULT);
        }

        public Factory2(
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs,
                int maxWidthToDiscard,
                int maxHeightToDiscard,
                float bandwidthFraction) {
            // Same as the four-argument form, but the caller supplies the discard width and
            // height.
            this(
                    minDurationForQualityIncreaseMs,
                    maxDurationForQualityDecreaseMs,
                    minDurationToRetainAfterDiscardMs,
                    maxWidthToDiscard,
                    maxHeightToDiscard,
                    bandwidthFraction,
                    0.75F,
                    Clock.DEFAULT);
        }

        public Factory2(
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs,
                float bandwidthFraction,
                float bufferedFractionToLiveEdgeForQualityIncrease,
                Clock clock) {
            // Same fill-in as the four-argument form, except that the caller supplies the buffered
            // fraction and the clock.
            this(
                    minDurationForQualityIncreaseMs,
                    maxDurationForQualityDecreaseMs,
                    minDurationToRetainAfterDiscardMs,
                    1279,
                    719,
                    bandwidthFraction,
                    bufferedFractionToLiveEdgeForQualityIncrease,
                    clock);
        }

        public Factory2(
                int minDurationForQualityIncreaseMs,
                int maxDurationForQualityDecreaseMs,
                int minDurationToRetainAfterDiscardMs,
                int maxWidthToDiscard,
                int maxHeightToDiscard,
                float bandwidthFraction,
                float bufferedFractionToLiveEdgeForQualityIncrease,
                Clock clock) {
            this.minDurationForQualityIncreaseMs = minDurationForQualityIncreaseMs;
            this.minDurationToRetainAfterDiscardMs = minDurationToRetainAfterDiscardMs;
        }
    }

    /**
     * Immutable pair of longs; updateBandwidthListeners puts the sum of all values in totalBytes
     * and one track's own value in elapsedMs.
     */
    public static final class BandwidthSample {

        public final long totalBytes;
        public final long elapsedMs;

        public BandwidthSample(long totalBytes, long elapsedMs) {
            this.totalBytes = totalBytes;
            this.elapsedMs = elapsedMs;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AdaptiveTrackSelection.BandwidthSample)) {
                return false;
            }
            AdaptiveTrackSelection.BandwidthSample that = (AdaptiveTrackSelection.BandwidthSample) o;
            return this.totalBytes == that.totalBytes && this.elapsedMs == that.elapsedMs;
        }

        @Override
        public final int hashCode() {
            // Each long is cut to its low 32 bits before mixing, so samples that differ only in
            // their high bits share a hash, though equals still tells them apart. Example: (400,
            // 100) hashes to 400 * 31 + 100 = 12 500.
            return (int) this.totalBytes * 31 + (int) this.elapsedMs;
        }
    }
}
