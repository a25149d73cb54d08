/*
 * Marks a raw List type as Kotlin-mapped and adds no members of its own.
 */
package collections;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface EntryList extends List, KMappedMarker {
}
