package image.zoom;

/**
    Gesture states during user interaction.

    @property NONE No active gesture.
    @property DRAG Dragging.
    @property ZOOM Zooming.
    @property FLING Flinging.
    @property ANIMATE_ZOOM A zoom animation is running.
*/
public enum GestureState {
    /**
     * NONE is the only state with no gesture in progress.
     */
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
