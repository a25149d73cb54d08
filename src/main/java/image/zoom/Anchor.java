package image.zoom;

/**
    Anchor points for zoom operations.
    @property CENTER The center of the view.
    @property TOP_LEFT The top-left corner.
    @property BOTTOM_RIGHT The bottom-right corner.
*/
public enum Anchor {
    /**
     * Declaration order fixes each constant's ordinal, so adding or reordering entries changes
     * ordinal values.
     */
    CENTER,
    TOP_LEFT,
    BOTTOM_RIGHT
}
