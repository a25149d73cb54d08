package track;

import java.util.Arrays;

import media.TrackGroup;
import runtime.LambdaComparator;
import util.Diagnostics;

/**
 * Abstract base class for {@link TrackSelection} implementations over the tracks of a
 * {@link TrackGroup}.
 */
public abstract class BaseTrackSelection implements TrackSelection {

    public final TrackGroup trackGroup;
    public final int length;
    public final androidx.media3.common.b_2[] formats;
    public final int[] rankedIndices;


    public int cachedHashCode;

    /**
     * @param group The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *     null or empty. May be in any order.
     */
    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this(group, tracks, 0);
    }

    /**
     * @param group The {@link TrackGroup}. Must not be null.
     * @param tracks The indices of the selected tracks within the {@link TrackGroup}. Must not be
     *     null or empty. May be in any order.
     */
    public BaseTrackSelection(TrackGroup group, int[] tracks, int type) {
        // An empty track array fails this check; an out-of-range index throws in the copy loop
        // below.
        Diagnostics.check(tracks.length > 0);
        this.trackGroup = group;
        this.length = tracks.length;
        this.formats = new androidx.media3.common.b_2[this.length];
        androidx.media3.common.b_2[] groupFormats = group.formats;

        int index;
        for (index = 0; index < tracks.length; ++index) {
            this.formats[index] = groupFormats[tracks[index]];
        }

        // Formats are sorted by the comparator, so rankedIndices follows the sorted order, not the
        // order of tracks.
        Arrays.sort(this.formats, new LambdaComparator(13));
        this.rankedIndices = new int[this.length];

        // Maps each sorted format back to its group index by reference. Every format was taken
        // from groupFormats, so a match is always found. If the same object appears twice in the
        // group, the first index wins.
        for (index = 0; index < this.length; ++index) {
            androidx.media3.common.b_2 format = this.formats[index];
            // identity lookup of the format within the group
            int position = 0;
            while (true) {
                if (position >= groupFormats.length) {
                    position = -1;
                    break;
                }
                if (format == groupFormats[position]) {
                    break;
                }
                position++;
            }
            this.rankedIndices[index] = position;
        }

        long[] excludeUntilTimes = new long[this.length];
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a base instance with
        // the same tracks.
        if (o != null && getClass() == o.getClass()) {
            BaseTrackSelection other = (BaseTrackSelection) o;
            return trackGroup.equals(other.trackGroup) && Arrays.equals(rankedIndices, other.rankedIndices);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Zero means the hash has not been computed, so a hash that really is zero is recomputed
        // on every call.
        if (cachedHashCode == 0) {
            int groupHash = System.identityHashCode(trackGroup) * 31;
            cachedHashCode = Arrays.hashCode(rankedIndices) + groupHash;
        }
        return cachedHashCode;
    }
}
