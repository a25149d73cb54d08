/*
 * Marker and info-window listener bound to a MapController. A marker click looks the marker up in
 * the cluster manager's marker-to-item map and passes the item to the controller's
 * clusterItemListener. Info-window clicks and long clicks read MapController.ids and do nothing
 * else.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

import map.cluster.ClusterItem;
import map.cluster.ClusterItemListener;

public final class MarkerClickHandler implements GoogleMap.OnInfoWindowLongClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public final MapController owner;

    public MarkerClickHandler(MapController owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Info window clicks are not handled.
        final int[] ids = MapController.ids;
    }

    @Override
    public void onInfoWindowLongClick(Marker marker) {
        // Info window long clicks are not handled.
        final int[] ids = MapController.ids;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        final MapController o = owner;
        boolean result;

        final ClusterItemListener clusterItemListener = o.clusterItemListener;
        // Returning true consumes the click, so the map skips its default centering and info
        // window. When no listener is set, false lets that default run.
        if(clusterItemListener != null) {
            final HashMap<Marker, ClusterItem> itemsByMarker = (HashMap) o.clusterManager.itemsByMarker;
            // A marker missing from the map yields null, which is still passed to onClusterClick.
            final ClusterItem item = itemsByMarker.get(marker);
            clusterItemListener.onClusterClick(item);
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
