/*
 * Animates one marker from a start to an end position as a ValueAnimator listener. Each update
 * moves the marker to an interpolated LatLng, and the end callback records the end position in the
 * MarkerHolder. When animationRunning is set, ending also removes the marker from the owner's
 * shop-marker manager and cluster manager, then notifies listener.
 */
package app.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.markers.MarkerAnimationListener;
import map.markers.ShopMarkerManager;

public final class MarkerAnimator extends AnimatorListenerAdapter
        implements ValueAnimator.AnimatorUpdateListener
{
    public boolean animationRunning;
    public final LatLng endPosition;
    public final Marker marker;
    public final MarkerHolder markerHolder;
    public MarkerAnimationListener listener;
    public final MapController owner;
    public final LatLng startPosition;

    public MarkerAnimator(MapController owner, MarkerHolder markerHolder, LatLng startLatLng, LatLng endLatLng) {
        super();

        this.owner = owner;
        this.markerHolder = markerHolder;

        final Marker marker = markerHolder.marker;
        this.marker = marker;

        startPosition = startLatLng;
        endPosition = endLatLng;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // animationRunning and listener are set from outside. With the flag set, listener must be
        // non-null by the time the animation ends.
        if(animationRunning) {
            final MapController o = owner;

            final ShopMarkerManager shopMarkers = o.shopMarkers;
            final Marker m = marker;
            shopMarkers.remove(m);

            o.clusterManager.remove(m);
            listener.onMarkerAnimated(m);
        }

        // Runs whether or not the flag is set. Android also calls onAnimationEnd after a cancel,
        // so the holder ends at endPosition even then.
        markerHolder.position = endPosition;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        final LatLng endLatLng = endPosition;
        // A missing position or marker makes the update a no-op, leaving the marker where it is.
        if(endLatLng == null) return;

        final LatLng startLatLng = startPosition;
        if(startLatLng == null) return;

        final Marker m = marker;
        if(m == null) return;

        final float fraction = animator.getAnimatedFraction();
        double lat;
        LatLng position;
        double lng;
        double deltaLng;

        // Latitude is interpolated linearly: start 10, end 20 and fraction 0.25 give 12.5.
        lat = endLatLng.latitude;
        lat -= startLatLng.latitude;
        lat *= fraction;
        lat += startLatLng.latitude;

        // Takes the shorter way across the antimeridian.
        deltaLng = Math.abs(endLatLng.longitude - startLatLng.longitude) > 180
                ? (endLatLng.longitude - startLatLng.longitude - 360.0 * Math.signum(endLatLng.longitude - startLatLng.longitude))
                : (endLatLng.longitude - startLatLng.longitude);

        // Example: start 170 and end -170 differ by -340, so deltaLng is -340 + 360 = 20. At
        // fraction 0.5 this gives 180, crossing the antimeridian instead of sweeping back through
        // 0.
        lng = startLatLng.longitude;
        lng += deltaLng * fraction;

        position = new LatLng(lat, lng);

        m.setPosition(position);
    }
}
