package map.cluster;

import android.os.AsyncTask;

import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;

import java.util.Set;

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
        Algorithm store = this.manager.store;
        // unlock runs in finally, so it always follows the lock, even if clustering throws.
        store.lock();
        try
        {
            // params must be a Float[] whose first element is the zoom.
            float zoom = ((Float[]) params)[0];
            return store.getClusters(zoom);
        }
        finally
        {
            store.unlock();
        }
    }

    @Override
    public final void onPostExecute(Object object)
    {
        Set clusters = (Set) object;
        // The renderer queues the clusters under its handler's monitor, then sends message 0.
        ((ClusterRenderer) this.manager.idleDelegate).onClustersChanged(clusters);
    }
}
