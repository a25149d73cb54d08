package app.ui;

/**
 * Callbacks for a gesture's lifecycle; onDown and onMove receive a long value, and the other
 * callbacks take no arguments.
 */
public interface GestureListener {
    public abstract void onCancel();

    public abstract void onDown(long l);

    public abstract void onMove(long l);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onUp();
}
