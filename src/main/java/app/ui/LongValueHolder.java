/*
 * Immutable OffsetProvider that returns the long it was built with; PanelDefaults remembers one
 * for each color.
 */
package app.ui;

import handles.OffsetProvider;

public final class LongValueHolder implements OffsetProvider {
    public final long value;

    public LongValueHolder(long value) {
        this.value = value;
    }

    @Override
    public final long getValue() {
        return this.value;
    }
}
