/*
 * Single-method callback that receives a ClusterItem when a cluster click is reported.
 */
package map.cluster;

public interface ClusterItemListener
{
    void onClusterClick(ClusterItem item);
}
