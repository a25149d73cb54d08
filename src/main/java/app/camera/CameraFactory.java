/*
 * Builds a DeviceCameraFactory from the given context, config and identifier set, and turns a
 * CameraUnavailableException from its constructor into an InitializationException, so callers
 * handle only one checked type.
 */
package app.camera;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.LinkedHashSet;

import camerahw.DeviceCameraFactory;

public final class CameraFactory {
    public static DeviceCameraFactory createCamera(Context context, Object config, LinkedHashSet identifiers) throws InitializationException {
        try {
            return new DeviceCameraFactory(context, config, identifiers);
        } catch (CameraUnavailableException e) {
            throw new InitializationException(e);
        }
    }
}
