// Stand-in for the LaunchDarkly Android SDK's LDClient, which the registry doesn't serve: it
// reaches no service, so every flag evaluates to the default the caller gives.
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

    public boolean boolVariation(String flagKey, boolean defaultValue) { return defaultValue; }

    public int intVariation(String flagKey, int defaultValue) { return defaultValue; }
}
