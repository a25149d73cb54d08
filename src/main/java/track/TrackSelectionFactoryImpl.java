/*
 * Builds a TrackSelectionArray with one candidate per track of the group. Every candidate gets the
 * type, the group, its own index, the shared parameters, the matching entry of tracks, the enabled
 * flag, one shared AudioFormatPredicate and the bitrates entry for the type.
 */
package track;

import collect.ListBuilder;
import collect.TrackSelectionArray;
import media.TrackGroup;

public final class TrackSelectionFactoryImpl implements CandidateListFactory {
    public final TrackParameters parameters;
    public final TrackSupport support;
    public final boolean enabled;
    public final int[] bitrates;

    public TrackSelectionFactoryImpl(TrackSupport support, TrackParameters parameters, boolean enabled, int[] bitrates) {
        this.support = support;
        this.parameters = parameters;
        this.enabled = enabled;
        this.bitrates = bitrates;
    }

    @Override
    public final TrackSelectionArray create(TrackGroup group, int[] tracks, int type) {

        TrackSupport support = this.support;

        // A single predicate serves every candidate; it reads the support state under its lock
        // each time it is applied.
        AudioFormatPredicate predicate = new AudioFormatPredicate(support);
        // type indexes bitrates, so it must be within the array's length, and tracks needs at
        // least group.length entries for the loop below.
        int i = bitrates[type];
        ListBuilder res = new ListBuilder();
        for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
            res.add(
                    new TrackSupport.Candidate(
                            type,
                            group,
                            trackIndex,
                            parameters,
                            tracks[trackIndex],
                            enabled,
                            predicate,
                            i
                    )
            );
        }
        TrackSelectionArray ret = res.build();

        return ret;
    }
}
