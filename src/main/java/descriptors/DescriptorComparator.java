/*
 * Orders ClassInfo objects lexicographically by the string form of their names, using Kotlin's
 * compareValues. Arguments that are not ClassInfo fail the cast.
 */
package descriptors;

import java.util.Comparator;

import descriptor.ClassInfo;

import kotlin.comparisons.ComparisonsKt;

import naming.DescriptorNames;

public final class DescriptorComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(DescriptorNames.nameOf((ClassInfo) obj).asString(), DescriptorNames.nameOf((ClassInfo) obj2).asString());
    }
}
