package map.cluster;

import android.content.Context;
import android.os.AsyncTask;

import app.map.ClusterRenderer;
import app.map.IdleDelegate;
import app.markers.ClickHandler;

import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import map.cluster.store.ClusterIndex;
import map.cluster.store.ClusterStore;
import map.cluster.store.ClusterTree;

/**
 * Clusters shop items and reclusters when the camera's zoom changes. Marker and info window clicks
 * go to the click handler.
 */
public class ClusterManager implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener
{
    public final GoogleMap map;
    public final ClickHandler clickHandler;
    public final ClickHandler.Renderer markerRenderer;
    public final ClickHandler.Renderer infoRenderer;
    public CameraPosition lastCameraPosition;
    public IdleDelegate idleDelegate;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final ClusterStore store;
    public ClusterAsyncTask clusterTask;
    public ClusterItemListener clusterListener;
    public ShopMapItemListener shopListener;

    public ClusterManager(Context context, GoogleMap map)
    {
        this(context, map, new ClickHandler(map));
    }

    public ClusterManager(Context context, GoogleMap map, ClickHandler clickHandler)
    {
        this.map = map;
        this.clickHandler = clickHandler;
        // Two separate renderers from one click handler: one for markers, one for info windows.
        this.markerRenderer = this.clickHandler.new Renderer();
        this.infoRenderer = this.clickHandler.new Renderer();
        // ClusterAsyncTask casts idleDelegate to ClusterRenderer, so any replacement must still be
        // one.
        this.idleDelegate = new ClusterRenderer(context, this.map, this);
        this.store = new ClusterStore(new ClusterIndex(new ClusterTree()));
        // Starting with a task means recluster can always cancel the previous one without a null
        // check.
        this.clusterTask = new ClusterAsyncTask(this);
        ((ClusterRenderer) this.idleDelegate).start();
    }

    /**
     * Adding an item does not recluster. The item appears after the next recluster.
     */
    public final void addItem(ShopMapItem item)
    {
        ClusterStore store = this.store;
        store.lock.writeLock().lock();
        try
        {
            store.index.add(item);
        }
        finally
        {
            store.finishUpdate();
        }
    }

    /**
     * An AsyncTask runs only once, so each recluster cancels the old task and starts a new one
     * with the current zoom. The manager's lock guards the swap.
     */
    public final void recluster()
    {
        ReadWriteLock readWriteLock = this.lock;
        readWriteLock.writeLock().lock();
        try
        {
            // A cancelled AsyncTask does not reach onPostExecute, so stale clusters never reach
            // the renderer.
            this.clusterTask.cancel(true);
            this.clusterTask = new ClusterAsyncTask(this);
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
        // The delegate gets every idle event, even when the zoom is unchanged.
        Object object = this.idleDelegate;
        if (object instanceof GoogleMap.OnCameraIdleListener)
        {
            ((GoogleMap.OnCameraIdleListener) object).onCameraIdle();
        }
        object = this.map.getCameraPosition();
        // Recluster only when the zoom level has changed
        if(lastCameraPosition == null || lastCameraPosition.zoom != map.getCameraPosition().zoom)
        {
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
        return clickHandler.onMarkerClick(marker);
    }
}
