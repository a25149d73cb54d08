// Stand-in for android-maps-utils' DefaultClusterRenderer, with the caches and listeners its markers' handlers read.
package app.map;

import map.cluster.ClusterItemListener;
import map.cluster.ShopMapItemListener;
import map.markers.ShopMarkerManager;

public class MapController {
  public static final int[] ids = new int[0];
  public final ShopMarkerManager shopMarkers = new ShopMarkerManager();
  public final ShopMarkerManager clusterManager = new ShopMarkerManager();
  public ClusterItemListener clusterItemListener;
  public ShopMapItemListener shopMapItemListener;
}
