/*
 * Keeps a lookup from each marker to the MarkerGroup holding it, and removes markers one at a time
 * or a whole group at once. Each removal drops the lookup entry and calls the subclass hook
 * onMarkerRemoved. The constructor also posts a TaskRunner built with 26 to the main thread, where
 * it runs only after construction has finished.
 */
package app.markers;

import app.tasks.TaskRunner;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.LinkedHashSet;

public abstract class ImageLoader {
    
    @NonNull
    public final GoogleMap map;
    
    @NonNull
    public final HashMap<Object, MarkerGroup> markers = new HashMap<>();
    
    public abstract void onMarkerRemoved(@NonNull Object marker);
    
    public abstract void onCleared();
    
    public ImageLoader(@NonNull GoogleMap map) {
        new HashMap<>();
        this.map = map;
        new Handler(Looper.getMainLooper()).post(new TaskRunner(this, 26));
    }
    
    public class MarkerGroup {
        
        @NonNull
        public final LinkedHashSet<Object> items = new LinkedHashSet<>();
        
        /**
         * Calls the hook and drops the lookup entry for every item, then empties the set in one
         * step; the set itself is not changed during the loop, so the iteration stays valid.
         */
        public final void clearAll() {
            for (Object item : this.items) {
                ImageLoader.this.onMarkerRemoved(item);
                ImageLoader.this.markers.remove(item);
            }
            this.items.clear();
        }
        
    }
    
    /**
     * Acts only if the marker's group still contains it, so repeated or unknown markers are
     * ignored and the hook runs at most once per marker.
     */
    public final void removeMarker(@NonNull Object marker) {
        MarkerGroup markerGroup = this.markers.get(marker);
        if ((markerGroup != null) && markerGroup.items.remove(marker)) {
            this.markers.remove(marker);
            onMarkerRemoved(marker);
        }
    }
    
}
