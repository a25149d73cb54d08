// Stand-in for android-maps-utils' listener told when a marker's animation ends.
package app.markers;

import com.google.android.gms.maps.model.Marker;

public interface MarkerAnimationListener {
  void onMarkerAnimated(Marker marker);
}
