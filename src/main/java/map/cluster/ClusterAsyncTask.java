package map.cluster;

import android.os.AsyncTask;

import app.map.ClusterRenderer;
import app.map.RenderHandler;
import app.map.RenderResult;

import java.util.Set;

import map.cluster.store.ClusterStore;

/**
 * Computes clusters for one zoom level in the background and hands them to the renderer's handler.
 */
public final class ClusterAsyncTask extends AsyncTask
{
    public final ClusterManager manager;

    public ClusterAsyncTask(ClusterManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final Object doInBackground(Object[] params)
    {
        ClusterStore store = this.manager.store;
        // finishUpdate runs in finally, so it always follows the lock, even if clustering throws.
        store.lock.writeLock().lock();
        try
        {
            // params must be a Float[] whose first element is the zoom.
            float zoom = ((Float[]) params)[0];
            return store.index.clusterAt(zoom);
        }
        finally
        {
            store.finishUpdate();
        }
    }

    @Override
    public final void onPostExecute(Object object)
    {
        Set clusters = (Set) object;
        RenderHandler renderHandler = ((ClusterRenderer) this.manager.idleDelegate).handler;
        // The result is set under the handler's monitor before message 0 is sent.
        synchronized (renderHandler)
        {
            renderHandler.result = new RenderResult(renderHandler.state, clusters);
        }
        renderHandler.sendEmptyMessage(0);
    }
}
