package app.ui;

/**
 * Identifies which handle is meant: the cursor or one end of a selection.
 */
public enum SelectionHandle {
    Cursor,
    SelectionStart,
    SelectionEnd;
}
