/*
 * Extends the maps-utils cluster manager for ShopMapItem markers and serves as the map's
 * camera-idle, marker-click and info-window-click listener. Items are added to the manager's
 * algorithm while holding that algorithm's own lock. When the camera goes idle at a new zoom
 * level, a ClusterAsyncTask starts on the thread pool, computes clusters from the same algorithm
 * under that lock, and gives them to the renderer in onPostExecute. Each new task cancels the one
 * before it, and the write lock around recluster lets only one thread at a time replace the task.
 * Marker and info-window clicks are forwarded to the shared MarkerManager.
 */
package map.cluster;

import android.content.Context;
import android.os.AsyncTask;

import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ClusterManager extends com.google.maps.android.clustering.ClusterManager<ShopMapItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener
{
    public final GoogleMap map;
    public final MarkerManager clickHandler;
    public final MarkerManager.Collection markerRenderer;
    public final MarkerManager.Collection infoRenderer;
    public CameraPosition lastCameraPosition;
    public ClusterRenderer<ShopMapItem> idleDelegate;
    /**
     * Only recluster takes this lock, and only its write side, so it works as a plain mutex around
     * replacing clusterTask.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Algorithm<ShopMapItem> store;
    public ClusterAsyncTask clusterTask;
    public ClusterItemListener clusterListener;
    public ShopMapItemListener shopListener;

    public ClusterManager(Context context, GoogleMap map)
    {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager clickHandler)
    {
        super(context, map, clickHandler);
        this.map = map;
        this.clickHandler = clickHandler;
        this.markerRenderer = this.clickHandler.newCollection();
        this.infoRenderer = this.clickHandler.newCollection();
        this.idleDelegate = new DefaultClusterRenderer<>(context, this.map, this);
        // The items are kept in the manager's own algorithm, which clearItems, removeItem and cluster use too.
        this.store = getAlgorithm();
        this.clusterTask = new ClusterAsyncTask(this);
        this.idleDelegate.onAdd();
    }

    /**
     * Adds under the algorithm's lock so it cannot overlap a background getClusters call, and
     * returns the algorithm's result. It does not start clustering itself, so a new item appears
     * only after the next recluster.
     */
    public final boolean addItem(ShopMapItem item)
    {
        Algorithm<ShopMapItem> store = this.store;
        store.lock();
        try
        {
            return store.addItem(item);
        }
        finally
        {
            store.unlock();
        }
    }

    public final void recluster()
    {
        ReadWriteLock readWriteLock = this.lock;
        readWriteLock.writeLock().lock();
        try
        {
            // cancel(true) may interrupt the old task, and a cancelled AsyncTask does not receive
            // onPostExecute, so clusters for an outdated zoom are never handed to the renderer.
            this.clusterTask.cancel(true);
            this.clusterTask = new ClusterAsyncTask(this);
            // The zoom is read here on the calling thread and passed as a one-element Float array,
            // which is the form ClusterAsyncTask casts its params to.
            this.clusterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{map.getCameraPosition().zoom});
        }
        finally
        {
            readWriteLock.writeLock().unlock();
        }
    }

    @Override
    public final void onCameraIdle()
    {
        // The renderer gets every idle event first, whether or not the zoom has changed.
        Object object = this.idleDelegate;
        if (object instanceof GoogleMap.OnCameraIdleListener)
        {
            ((GoogleMap.OnCameraIdleListener) object).onCameraIdle();
        }
        object = this.map.getCameraPosition();
        // Recluster only when the zoom level has changed
        if(lastCameraPosition == null || lastCameraPosition.zoom != map.getCameraPosition().zoom)
        {
            // On the first idle event lastCameraPosition is null, so clustering always runs once.
            // After that, a zoom change such as 12 to 13 reclusters, while a pan that stays at 13
            // does not.
            lastCameraPosition = map.getCameraPosition();
            recluster();
        }
    }

    @Override
    public final void onInfoWindowClick(Marker marker)
    {
        clickHandler.onInfoWindowClick(marker);
    }

    @Override
    public final boolean onMarkerClick(Marker marker)
    {
        // MarkerManager passes the click to the collection that owns the marker, and the returned
        // boolean tells the map whether the click was consumed.
        return clickHandler.onMarkerClick(marker);
    }
}
