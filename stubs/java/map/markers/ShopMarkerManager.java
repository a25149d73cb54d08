// Stand-in for android-maps-utils' marker cache: the items of a renderer by marker.
package map.markers;

import com.google.android.gms.maps.model.Marker;
import java.util.HashMap;

public class ShopMarkerManager {
  public final HashMap<Marker, Object> itemsByMarker = new HashMap<>();

  public void remove(Marker marker) {
    this.itemsByMarker.remove(marker);
  }
}
