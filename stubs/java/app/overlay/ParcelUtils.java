// Stand-in for the view type that owns a ViewState (library code under an invented name).
package app.overlay;

public interface ParcelUtils {
}
