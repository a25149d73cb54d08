/*
 * Describes a cluster entry by its position, the items it holds and how many there are.
 */
package map.cluster;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface ClusterItem
{
    LatLng getPosition();

    Collection getItems();

    int getSize();
}
