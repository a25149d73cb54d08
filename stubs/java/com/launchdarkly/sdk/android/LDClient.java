// Stand-in for the LaunchDarkly Android SDK's LDClient, which the registry doesn't serve: it
// reaches no service and serves the flag values it is configured with, from the setting
// `squire.flags` (else the environment's SQUIRE_FLAGS): flag=value pairs split by commas, e.g.
// `appt-reviews=true,surveys=true,shops-limit=20`. A flag it isn't given reads the caller's default.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class LDClient {

    private LDContext context;

    private LDClient(LDContext context) { this.context = context; }

    public static LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
        return new LDClient(context);
    }

    public Future<Void> identify(LDContext context) {
        this.context = context;
        return CompletableFuture.completedFuture(null);
    }

    public boolean boolVariation(String flagKey, boolean defaultValue) {
        String value = value(flagKey);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public int intVariation(String flagKey, int defaultValue) {
        String value = value(flagKey);
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    /** The configured value of the flag, or null; read at each call, so a changed setting counts. */
    private static String value(String flagKey) {
        String flags = System.getProperty("squire.flags", System.getenv("SQUIRE_FLAGS"));
        if (flags == null) return null;
        for (String pair : flags.split(",")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].trim().equals(flagKey)) return keyValue[1].trim();
        }
        return null;
    }
}
