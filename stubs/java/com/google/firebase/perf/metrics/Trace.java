// Stand-in for Firebase Performance Monitoring's Trace, which the registry doesn't serve.
package com.google.firebase.perf.metrics;

public final class Trace {

    private final String name;

    public Trace(String name) { this.name = name; }

    public void start() {}

    public void stop() {}
}
