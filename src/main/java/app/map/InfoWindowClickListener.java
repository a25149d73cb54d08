/*
 * Info-window click listener bound to a MapController. Its callback reads MapController.ids and
 * does nothing else, so it has no effect on the map.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final MapController owner;

    public InfoWindowClickListener(MapController owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // Info window clicks are not handled.
        final int[] ids = MapController.ids;
    }
}
