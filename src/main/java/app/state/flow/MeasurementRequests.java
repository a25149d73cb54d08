/*
 * Static helpers that create Android ad-services measurement request builders and apply a few
 * platform activity, surface and sync-group settings. Each helper wraps a single constructor or
 * call and keeps no state between calls.
 */
package app.state.flow;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.app.Activity;
import android.net.Uri;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

import java.util.ArrayList;

public abstract class MeasurementRequests {
    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    /**
     * The registration builder takes the list of source registrations and the top origin URI
     * together in one constructor.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationBuilder(ArrayList sourceRegistration, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(sourceRegistration, topOriginUri);
    }

    public static void setTransitionOverride(Activity activity) {
        // Enter and exit animation resource ids
        activity.overrideActivityTransition(1, 2130772050, 2130772051);
    }

    /**
     * Changes the lifecycle setting on the given SurfaceView directly and returns nothing.
     */
    public static void setSurfaceLifecycleMode(SurfaceView handle) {
        handle.setSurfaceLifecycle(2);
    }

    /**
     * Both no-op methods have empty bodies, so calling them has no effect.
     */
    public static void noOpAlt() {
    }

    public static void noOp() {
    }

    /**
     * Each call creates a new SurfaceSyncGroup, and every group gets the same fixed name.
     */
    public static SurfaceSyncGroup createSurfaceSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
