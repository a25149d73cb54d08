package app.collect;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Abstract collection base. */
public abstract class BaseCollection implements Collection, KMappedMarker {
}
