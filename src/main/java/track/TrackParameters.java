/*
 * Track-selection parameters that add seven flags, per-key override maps and a set of disabled
 * renderers to TrackSelectionParameters. Values come only from a ParametersBuilder, and buildUpon
 * returns a builder that copies them. Equality compares the base parameters, the flags, the keys
 * of the disabled renderers and each override map entry by entry. hashCode mixes the base hash
 * with the flags only.
 */
package track;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Map;
import java.util.Set;

import keys.HashCombiner;
import media.TrackSelectionParameters;
import media.TrackSelectionParametersBuilder;
import source.TrackKey;
import util.Util;

public final class TrackParameters extends TrackSelectionParameters {
    public TrackParameters(ParametersBuilder builder) {
        super(builder);
        selectUndefinedAudioLanguage = builder.selectUndefinedAudioLanguage;
        selectUndefinedTextLanguage = builder.selectUndefinedTextLanguage;
        forceLowestBitrate = builder.forceLowestBitrate;
        forceHighestSupportedBitrate = builder.forceHighestSupportedBitrate;
        spatialize = builder.spatialize;
        allowVideoNonSeamlessAdaptiveness = builder.allowVideoNonSeamlessAdaptiveness;
        allowMultipleAdaptiveSelection = builder.allowMultipleAdaptiveSelection;
        // These are the builder's own collection objects, not copies.
        overrides = builder.overrides;
        disabledRenderers = builder.disabledRenderers;
    }

    public final boolean selectUndefinedAudioLanguage;
    public final boolean selectUndefinedTextLanguage;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestSupportedBitrate;
    public final boolean spatialize;
    public final boolean allowVideoNonSeamlessAdaptiveness;
    public final boolean allowMultipleAdaptiveSelection;

    public final SparseArray overrides;
    public final SparseBooleanArray disabledRenderers;
    /**
     * Built from the no-argument builder, so all seven flags are true and there are no overrides
     * or disabled renderers.
     */
    public static final TrackParameters DEFAULT = new TrackParameters(new ParametersBuilder());

    static {
        HashCombiner.of(1000, 1001, 1002, 1003, 1004);
        HashCombiner.of(1005, 1006, 1007, 1008, 1009);
        HashCombiner.of(1010, 1011, 1012, 1013, 1014);
        Util.toKey(1015);
        Util.toKey(1016);
        Util.toKey(1017);
        Util.toKey(1018);

    }

    @Override
    public final TrackSelectionParametersBuilder buildUpon() {
        // The copying builder gets fresh override maps and a cloned renderer set, so edits made
        // through it leave this object's collections unchanged.
        return new ParametersBuilder(this);

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so only another TrackParameters can be equal.
        if (obj == null || TrackParameters.class != obj.getClass()) {
            return false;
        }
        TrackParameters other = (TrackParameters) obj;
        if (super.equals(other)
                && selectUndefinedAudioLanguage == other.selectUndefinedAudioLanguage
                && selectUndefinedTextLanguage == other.selectUndefinedTextLanguage
                && forceLowestBitrate == other.forceLowestBitrate
                && forceHighestSupportedBitrate == other.forceHighestSupportedBitrate
                && spatialize == other.spatialize
                && allowVideoNonSeamlessAdaptiveness == other.allowVideoNonSeamlessAdaptiveness
                && allowMultipleAdaptiveSelection == other.allowMultipleAdaptiveSelection) {
            // Disabled renderers are compared by key only: with equal sizes, every key here must
            // also be present in other, and the boolean stored at a key is not compared.
            SparseBooleanArray disabledRenderers = this.disabledRenderers;
            int rendererCount = disabledRenderers.size();
            if (other.disabledRenderers.size() != rendererCount) {
                return false;
            }
            for (int i = 0; i < rendererCount; i++) {
                if (other.disabledRenderers.indexOfKey(disabledRenderers.keyAt(i)) < 0) {
                    return false;
                }
            }
            SparseArray overrides = this.overrides;
            int overrideCount = overrides.size();
            // Override maps must match in count, and each key here must exist in other with an
            // equal map. Because the counts are equal and SparseArray keys are distinct, this also
            // covers every key in other.
            if (other.overrides.size() != overrideCount) {
                return false;
            }
            for (int i = 0; i < overrideCount; i++) {
                int indexOfKey = other.overrides.indexOfKey(overrides.keyAt(i));
                if (indexOfKey < 0
                        || !areOverridesEqual((Map) overrides.valueAt(i), (Map) other.overrides.valueAt(indexOfKey))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The maps are equal when their sizes match and each entry of first is found in other under
     * the same key with a value that Util.areEqual accepts. Two empty maps compare equal.
     */
    private static boolean areOverridesEqual(Map first, Map other) {
        int size = first.size();
        if (other.size() != size) {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) first.entrySet()) {
            TrackKey key = (TrackKey) entry.getKey();
            if (!other.containsKey(key) || !Util.areEqual(entry.getValue(), other.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the base hash and the seven flags are mixed in, so objects that differ only in
        // overrides or disabled renderers share a hash. The multipliers 961 and 28629151 are 31
        // squared and 31 to the fifth power.
        return ((((((((super.hashCode() + 31) * 31 + (selectUndefinedAudioLanguage ? 1 : 0)) * 961
                + (selectUndefinedTextLanguage ? 1 : 0)) * 961 + (forceLowestBitrate ? 1 : 0)) * 28629151
                + (forceHighestSupportedBitrate ? 1 : 0)) * 31 + (spatialize ? 1 : 0)) * 31
                + (allowVideoNonSeamlessAdaptiveness ? 1 : 0)) * 961 + (allowMultipleAdaptiveSelection ? 1 : 0)) * 31;
    }
}
