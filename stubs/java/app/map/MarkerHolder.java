// Stand-in for android-maps-utils' marker with its position.
package app.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerHolder {
  public final Marker marker;
  public LatLng position;

  public MarkerHolder(Marker marker) {
    this.marker = marker;
    this.position = marker.getPosition();
  }
}
