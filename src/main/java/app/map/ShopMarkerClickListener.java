/*
 * Routes marker clicks to the controller's shopMapItemListener, together with the ShopMapItem that
 * the shop-marker manager maps to that marker.
 */
package app.map;

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

import map.cluster.ShopMapItemListener;

public final class ShopMarkerClickListener implements GoogleMap.OnMarkerClickListener {
    public final MapController owner;

    public ShopMarkerClickListener(MapController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        boolean result;
        final MapController o = owner;

        final ShopMapItemListener shopMapItemListener = o.shopMapItemListener;
        // With a listener set, the click is consumed (true) even when the marker has no item, and
        // null is then passed on. Without a listener, false lets the map's default click handling
        // run.
        if(shopMapItemListener != null) {
            final HashMap<Marker, ShopMapItem> itemsByMarker = (HashMap) o.shopMarkers.itemsByMarker;
            final ShopMapItem shopMapItem = itemsByMarker.get(marker);
            shopMapItemListener.onShopItemSelected(shopMapItem);
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
