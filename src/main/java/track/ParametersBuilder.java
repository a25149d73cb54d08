/*
 * Mutable builder for TrackParameters that adds seven boolean flags, per-key override maps and a
 * set of disabled renderers to TrackSelectionParametersBuilder. Builders created from scratch
 * start with every flag set to true. The copy constructor takes the base settings through
 * copyFrom, gives each override map a fresh HashMap and clones the renderer set, so edits to these
 * collections do not reach the source parameters. The overridden setters return this for chaining,
 * and build passes the builder itself to TrackParameters.
 */
package track;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;

import media.TrackOverride;
import media.TrackSelectionParameters;
import media.TrackSelectionParametersBuilder;

/** Builder for {@link TrackParameters}. */
public final class ParametersBuilder extends TrackSelectionParametersBuilder {

    public ParametersBuilder(Context context) {
        super(context);
        overrides = new SparseArray<>();
        disabledRenderers = new SparseBooleanArray();
        // enableAll runs after both collections exist, and is the only place that sets the flags
        // for a builder created from scratch.
        enableAll();
    }

    /**
     * TrackParameters.DEFAULT is built from this constructor, so the default parameters have all
     * seven flags true and empty collections.
     */
    @Deprecated
    public ParametersBuilder() {
        overrides = new SparseArray<>();
        disabledRenderers = new SparseBooleanArray();
        enableAll();
    }

    public boolean selectUndefinedAudioLanguage;
    public boolean selectUndefinedTextLanguage;
    public boolean forceLowestBitrate;
    public boolean forceHighestSupportedBitrate;
    public boolean spatialize;
    public boolean allowVideoNonSeamlessAdaptiveness;
    public boolean allowMultipleAdaptiveSelection;
    public final SparseArray overrides;
    public final SparseBooleanArray disabledRenderers;

    public ParametersBuilder(TrackParameters initialValues) {
        super(0);
        // copyFrom fills in the base-class settings before the seven flags and the collections are
        // taken from initialValues.
        copyFrom(initialValues);
        selectUndefinedAudioLanguage = initialValues.selectUndefinedAudioLanguage;
        selectUndefinedTextLanguage = initialValues.selectUndefinedTextLanguage;
        forceLowestBitrate = initialValues.forceLowestBitrate;
        forceHighestSupportedBitrate = initialValues.forceHighestSupportedBitrate;
        spatialize = initialValues.spatialize;
        allowVideoNonSeamlessAdaptiveness = initialValues.allowVideoNonSeamlessAdaptiveness;
        allowMultipleAdaptiveSelection = initialValues.allowMultipleAdaptiveSelection;
        // Each map is copied into a new HashMap, so adding or removing entries here leaves the
        // maps in initialValues untouched; the map values themselves are shared rather than
        // copied.
        SparseArray overrides = new SparseArray<>();
        for (int i = 0; i < initialValues.overrides.size(); i++) {
            overrides.put(initialValues.overrides.keyAt(i), new HashMap<>((Map) initialValues.overrides.valueAt(i)));
        }
        this.overrides = overrides;
        // The clone gives this builder its own renderer set, separate from the one in
        // initialValues.
        disabledRenderers = initialValues.disabledRenderers.clone();
    }

    // Overrides to support chaining.

    @Override
    public final TrackSelectionParametersBuilder clearOverridesOfType(int trackType) {
        super.clearOverridesOfType(trackType);
        return this;
    }

    @Override
    public final TrackSelectionParametersBuilder disableTrackType(int trackType) {
        super.disableTrackType(trackType);
        return this;
    }

    @Override
    public final TrackSelectionParametersBuilder resetSelectionFlags() {
        selectionFlags = -3;
        return this;
    }

    @Override
    public final TrackSelectionParametersBuilder setOverride(TrackOverride override) {
        super.setOverride(override);
        return this;
    }

    @Override
    public final TrackSelectionParameters build() {
        // TrackParameters keeps this builder's overrides and disabledRenderers objects rather than
        // copies, so the built parameters share those collections with the builder.
        return new TrackParameters(this);
    }

    @Override
    public final TrackSelectionParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
        super.setMaxVideoSize(maxVideoWidth, maxVideoHeight);
        return this;
    }

    /**
     * Only the two constructors that start from scratch call this; the copy constructor takes its
     * flags from the source instead.
     */
    public final void enableAll() {
        selectUndefinedAudioLanguage = true;
        selectUndefinedTextLanguage = true;
        forceLowestBitrate = true;
        forceHighestSupportedBitrate = true;
        spatialize = true;
        allowVideoNonSeamlessAdaptiveness = true;
        allowMultipleAdaptiveSelection = true;
    }
}
